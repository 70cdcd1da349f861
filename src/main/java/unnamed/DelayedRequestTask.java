/*
 * Runs after scheduleDelayed's 500 ms wait and sends one id's summary request to the deferred
 * queue.
 */
package unnamed;

final class DelayedRequestTask implements Runnable {
    final SyncCoordinator owner;
    final String sumKey;
    final String key;

    DelayedRequestTask(SyncCoordinator owner, String sumKey, String key) {
        this.owner = owner;
        this.sumKey = sumKey;
        this.key = key;
    }

    @Override
    public final void run() {
        // Removed first so that addKeyed can no longer find and cancel this task, which has
        // already run.
        this.owner.scheduledTasks.remove(sumKey);
        this.owner.queue.enqueueDeferred(this.key, new SyncKeyCallback(this.owner, this.sumKey, (byte) 0));
    }
}
