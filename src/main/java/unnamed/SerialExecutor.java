/*
 * Runs tasks one at a time, in submission order, on a delegate executor. Each task is wrapped in a
 * SerialRunnable that calls scheduleNext() when it finishes. activeTask is non-null while a task
 * is queued on or running in the delegate. Shutdown and termination calls go straight to the
 * delegate.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

final class SerialExecutor extends AbstractExecutorService {

    private final ArrayDeque<Runnable> taskQueue = new ArrayDeque<>();
    private final ExecutorService delegate;
    private Runnable activeTask;

    SerialExecutor(ExecutorService executor) {
        delegate = executor;
    }

    @Override
    public final synchronized void execute(final Runnable task) {
        taskQueue.offer(new SerialRunnable(this, task));
        // Only a task submitted while nothing is active starts the chain; later ones wait for the
        // running task's scheduleNext().
        if (activeTask == null) {
            scheduleNext();
        }
    }

    final synchronized void scheduleNext() {
        if ((activeTask = taskQueue.poll()) != null) {
            delegate.execute(activeTask);
        }
    }

    @Override
    public final void shutdown() {
        // This shuts down the delegate itself, which other users of the same pool share.
        delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}
