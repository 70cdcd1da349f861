package unnamed;

/**
 * Asks the main activity for a prompt bar whose confirm button runs the action.
 */
public final class ConfirmHolder {
    public final Runnable action;

    public ConfirmHolder(Runnable action) {
        this.action = action;
    }
}
