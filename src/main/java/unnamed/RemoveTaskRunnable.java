/*
 * Runs a ReadyCallback once, and only if this runnable is still in the tab's removeTasks; removing
 * it from there first cancels it.
 */
package unnamed;

final class RemoveTaskRunnable implements Runnable {
    final BrowserTab tab;
    private final ReadyCallback task;

    public RemoveTaskRunnable(BrowserTab browserTab, ReadyCallback pendingTask) {
        tab = browserTab;
        task = pendingTask;
    }

    @Override
    public final void run() {
        if (tab.removeTasks.remove(this)) {
            task.onReadyChanged(true);
        }
    }
}
