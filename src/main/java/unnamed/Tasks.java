package unnamed;

import android.os.AsyncTask;

/** AsyncTask helpers. */
final class Tasks {
    private Tasks() {
    }

    /** True from execute until the task has finished; false for null. */
    static boolean isRunning(AsyncTask<?, ?, ?> task) {
        return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
    }
}
