package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Background tasks: work off the main thread, result on it, and a refused start reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskExecutorTest {
    private final List<String> steps = new CopyOnWriteArrayList<>();

    private final class Task extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            steps.add("work on main " + (Looper.myLooper() == Looper.getMainLooper()));
            return params[0].toUpperCase();
        }

        @Override
        protected void onPostExecute(String result) {
            steps.add("result on main " + (Looper.myLooper() == Looper.getMainLooper()) + " " + result);
        }
    }

    @Test
    public void taskRunsInBackgroundAndDeliversOnMainThread() throws Exception {
        TaskExecutor.initialize();
        Task task = new Task();
        assertTrue(TaskExecutor.execute(task, "done"));
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[work on main false, result on main true DONE]", steps.toString());
    }

    @Test
    public void refusedTaskReportsFalseAndNeverRuns() {
        Executor refusing = command -> {
            throw new RejectedExecutionException("full");
        };
        assertFalse(TaskExecutor.executeTask(refusing, new Task(), "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.isEmpty());
    }
}
