/*
 * Runs one task for a SerialExecutor and then lets the executor start the next one.
 */
package unnamed;

final class SerialRunnable implements Runnable {
    private final SerialExecutor executor;
    private final Runnable task;

    @Override
    public final void run() {
        SerialExecutor serialExecutor = this.executor;
        Runnable actualTask = this.task;

        try {
            actualTask.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }

    SerialRunnable(SerialExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }
}
