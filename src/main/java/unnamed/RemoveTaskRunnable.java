package unnamed;

final class RemoveTaskRunnable implements Runnable {
    final BrowserTab tab;
    private final PendingTask task;

    public RemoveTaskRunnable(BrowserTab browserTab, PendingTask pendingTask) {
        tab = browserTab;
        task = pendingTask;
    }

    @Override
    public final void run() {
        // Runs the task only if this runnable was still listed, so a removed or repeated run does
        // not execute it twice.
        if (tab.pendingTasks.remove(this)) {
            task.execute();
        }
    }
}
