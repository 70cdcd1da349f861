/*
 * Holds one snackbar message, with state as its only mutable field. This constructor fixes sticky
 * to false and flags to 0, so SnackbarQueue.dismissMatching matches such items only when called
 * with flags 0.
 */
package unnamed;

public final class SnackbarItem {
    public int state;
    public final String message;
    public final int duration;
    public final int gravity;
    public final boolean sticky;
    public final int resId;
    public final int flags;
    public final SnackbarListener listener;

    SnackbarItem(String text, int duration, int gravity, int resId, SnackbarListener listener) {
        this.message = text;
        this.duration = duration;
        this.gravity = gravity;
        this.sticky = false;
        this.resId = resId;
        this.flags = 0;
        this.listener = listener;
    }
}
