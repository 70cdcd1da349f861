package unnamed;

public final class TaskGate {

    /**
     * Lock for the gate.
     */
    final Object lock = new Object();

    public boolean ready;

    /**
     * Queue for delayed tasks.
     */
    final DeferredExecutor queue = new DeferredExecutor();

    /**
     * Queues the task to be run on the serial executor.
     */
    public final void post(Runnable task) {
        // QueueFlushTask flushes under this same lock, so a post never interleaves with a flush.
        synchronized (lock) {
            queue.execute(new ExecutorRunnable(task));
        }
    }
}
