package unnamed;

/**
 * Asks the main activity for a snackbar whose button runs the action.
 */
public final class ActionHolder {
    public final Runnable action;

    public ActionHolder(Runnable action) {
        this.action = action;
    }
}
