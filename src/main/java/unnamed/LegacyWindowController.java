package unnamed;

import android.view.Window;

/**
 * Window controller that pairs system UI visibility with window flag 1024. Applying adds that flag
 * before it writes the visibility bits, clearing writes 0 and removes the flag, and applyCurrent
 * uses the value 1.
 */
final class LegacyWindowController extends WindowUiController {
    private LegacyWindowController() {
    }

    /* synthetic */ LegacyWindowController(byte b) {
        this();
    }

    @Override
    protected final void clearWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(0);
        window.clearFlags(1024);
    }

    @Override
    protected final void setWindowVisibility(Window window, int visibilityFlags) {
        window.addFlags(1024);
        window.getDecorView().setSystemUiVisibility(visibilityFlags);
    }

    @Override
    protected final int getVisibilityFlags() {
        return 1;
    }
}
