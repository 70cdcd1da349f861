package unnamed;

/**
 * Tells the main activity whether something covers its snackbars: while visible, they wait.
 */
public class SnackbarVisibilityEvent {
    public final boolean visible;

    public SnackbarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
