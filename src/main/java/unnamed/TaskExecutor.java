package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Starts AsyncTasks on a thread pool. Each start returns false when the executor rejects the task,
 * so callers can do the work another way.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    /** Loads AsyncTask on the main thread, so that its result handler lives there. */
    public static void initialize() {
        try {
            Class.forName(AsyncTask.class.getName());
        } catch (ClassNotFoundException e) {
            // Part of the platform; cannot happen.
        }
    }

    @SafeVarargs
    public static <P> boolean execute(AsyncTask<P, ?, ?> task, P... params) {
        return execute(AsyncTask.THREAD_POOL_EXECUTOR, task, params);
    }

    @SafeVarargs
    public static <P> boolean execute(Executor executor, AsyncTask<P, ?, ?> task, P... params) {
        try {
            task.executeOnExecutor(executor, params);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    @SafeVarargs
    public static <P> boolean executeOnExecutor(Executor executor, AsyncTask<P, ?, ?> task, P... params) {
        return execute(executor, task, params);
    }

    @SafeVarargs
    public static <P> boolean executeTask(Executor executor, AsyncTask<P, ?, ?> task, P... params) {
        return execute(executor, task, params);
    }
}
