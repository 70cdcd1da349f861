/*
 * Runs onTimeout once if one second passes before the action is marked finished. The constructor
 * posts timeoutTask to the main thread with a 1000 ms delay. cancelTimeout removes the task and
 * marks the action finished, and fireTimeout does nothing once the action is finished.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public abstract class TimedAction {
    final BrowserFragment fragment;
    public PageState pageState;
    public Runnable timeoutTask;
    private boolean finished;

    public TimedAction(BrowserFragment fragment, PageState pageState) {
        this.fragment = fragment;
        this.pageState = pageState;
        timeoutTask = new Runnable() {
            @Override
            public final void run() {
                fireTimeout();
            }
        };
        MainThread.postDelayed(timeoutTask, 1000L);
    }

    public abstract void onTimeout();

    /**
     * Subclass overrides should call this, so that a timeout arriving later is ignored.
     */
    public void cancelTimeout(boolean success) {
        MainThread.cancelCallbacks(timeoutTask);
        finished = true;
    }

    public final void fireTimeout() {
        if (!finished) {
            // finished is set before onTimeout runs, so a re-entrant fireTimeout does not run it a
            // second time.
            cancelTimeout(false);
            onTimeout();
        }
    }
}
