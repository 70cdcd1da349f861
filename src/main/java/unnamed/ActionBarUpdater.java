/*
 * Coalesces action bar redraws: scheduleUpdate posts this runnable only once until it runs, and
 * run applies whatever display state the model holds at that moment.
 */
package unnamed;

import com.opera.android.bar.ActionBar;

public final class ActionBarUpdater implements Runnable {
    final ActionBar bar;
    private boolean updatePending;

    private ActionBarUpdater(ActionBar actionBar) {
        this.bar = actionBar;
    }

    public ActionBarUpdater(ActionBar actionBar, byte unused) {
        this(actionBar);
    }

    final void scheduleUpdate() {
        if (!updatePending) {
            updatePending = true;
            bar.post(this);
        }
    }

    @Override
    public final void run() {
        // Cleared first so that requests made while applying schedule another run.
        updatePending = false;
        ActionBar.applyDisplayState(bar, bar.model.getDisplayState());
    }
}
