package unnamed;

/**
 * The action of a prompt bar or dialog: onConfirm runs on its button and returns whether the
 * prompt may close; onCancel runs when it is dismissed without the action.
 */
public interface DialogAction {
    void onCancel();

    boolean onConfirm();
}
