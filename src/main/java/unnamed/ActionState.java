/*
 * Kinds of pending bulk action, each with the label the loader shows while it runs.
 */
package unnamed;

enum ActionState {

    ABORTING(R.string.action_cancel),
    REMOVING(R.string.action_remove),
    DELETING(R.string.action_delete);

    public final int labelRes;

    ActionState(int labelRes) {
        this.labelRes = labelRes;
    }
}
