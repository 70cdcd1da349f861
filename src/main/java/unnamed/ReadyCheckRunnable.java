/*
 * Runs the activity's pending work only when run has been called and canRun is set; whichever
 * happens second must call runIfReady.
 */
package unnamed;

final class ReadyCheckRunnable implements Runnable {
    final BrowserActivity activity;
    private boolean started;
    boolean canRun;

    ReadyCheckRunnable(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    final void runIfReady() {
        if (started && canRun) {
            BrowserActivity.finishPendingWork(activity);
        }
    }

    @Override
    public final void run() {
        started = true;
        runIfReady();
    }
}
