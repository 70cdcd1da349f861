package unnamed;

import android.view.ActionMode;

/**
 * An action mode asked for on the bus: the main activity starts it with the callback (unless the
 * asker released it first) and stores the started mode here.
 */
public final class ActionModeWrapper {
    public final ActionMode.Callback callback;
    public ActionMode actionMode;
    public boolean released;

    public ActionModeWrapper(ActionMode.Callback callback) {
        this.callback = callback;
    }
}
