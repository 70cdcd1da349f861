/*
 * Runs its refresh task only if it can still remove itself from the owner tab's pendingCallbacks.
 * A runnable that was already removed, or that runs twice, does nothing.
 */
package unnamed;

final class PendingTaskRunnable implements Runnable
{

    final WebViewTab owner;
    private final RefreshListener2 task;

    public PendingTaskRunnable(final WebViewTab owner, final RefreshListener2 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        if (owner.pendingCallbacks.remove(this)) {
            this.task.onRefresh();
        }
    }
}
