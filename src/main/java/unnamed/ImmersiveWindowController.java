package unnamed;

import android.annotation.TargetApi;
import android.view.Window;

/**
 * Window controller that changes only the decor view's system UI visibility: clearing writes 0,
 * applying writes the given flags, and applyCurrent uses the value 5638.
 */
@TargetApi(19)
final class ImmersiveWindowController extends WindowUiController {
    private ImmersiveWindowController() {
    }

    /* synthetic */ ImmersiveWindowController(byte b) {
        this();
    }

    @Override
    protected final void clearWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(0);
    }

    @Override
    protected final void setWindowVisibility(Window window, int visibilityFlags) {
        window.getDecorView().setSystemUiVisibility(visibilityFlags);
    }

    @Override
    protected final int getVisibilityFlags() {
        return 5638;
    }
}
