package unnamed;

/**
 * Hands the wrapped task over to the serial executor when run.
 */
final class ExecutorRunnable implements Runnable {

    private final Runnable task;

    @Override
    public final void run() {
        Runnable task = this.task;
        // The task is only passed on here, so it runs on the shared serial executor.
        AppServices.getSerialExecutor().execute(task);
    }

    ExecutorRunnable(Runnable task) {
        this.task = task;
    }
}
