package unnamed;

import java.util.List;

/**
 * What a context menu offers for one item: its actions, a last look at them before they show, and
 * what each does when picked.
 */
interface ActionModeHost {
    List<ActionItem> getActions();

    void onPrepare(ActionMenu actionMenu);

    /** Returns whether the action was handled. */
    boolean onAction(int actionId);
}
