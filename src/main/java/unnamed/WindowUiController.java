package unnamed;

import android.view.Window;

/**
 * Base for controlling a window's system UI visibility flags, where the public methods do nothing
 * while window is null. applyVisibility writes flags only when they differ from the decor view's
 * current value, and applyCurrent uses the subclass's flags. restore clears only when any flag is
 * set.
 */
public abstract class WindowUiController {
    Window window;

    protected abstract void clearWindow(Window window);

    public final void restore() {
        if (window != null && isUiVisible()) {
            clearWindow(window);
        }
    }

    public final void applyVisibility(int visibilityFlags) {
        if (window != null && window.getDecorView().getSystemUiVisibility() != visibilityFlags) {
            setWindowVisibility(window, visibilityFlags);
        }
    }

    protected abstract int getVisibilityFlags();

    protected abstract void setWindowVisibility(Window window, int visibilityFlags);

    public final void applyCurrent() {
        applyVisibility(getVisibilityFlags());
    }

    public final boolean isUiVisible() {
        boolean visible;
        if (window != null && window.getDecorView().getSystemUiVisibility() != 0) {
            visible = true;
        } else {
            visible = false;
        }
        return visible;
    }
}
