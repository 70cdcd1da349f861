package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The job manager that the jobs of the push part are scheduled with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobManagerTest {
    // The manager is process-wide, so the factory registered once serves every test.
    private static final AtomicInteger runs = new AtomicInteger();
    private static volatile String extra;
    private static volatile JobResult result;
    private static boolean registered;

    @Before
    public void registerFactory() {
        AppServices.init(RuntimeEnvironment.getApplication());
        DatabaseManager manager = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        if (!registered) {
            registered = true;
            manager.add(tag -> !"test_job".equals(tag) ? null : new BackgroundJob() {
                @Override
                protected JobResult onRunJob(JobParams params) {
                    extra = params.getItem().getString("data");
                    runs.incrementAndGet();
                    return result;
                }
            });
        }
        manager.cancelAllForTag(null);
        runs.set(0);
        result = JobResult.SUCCESS;
    }

    private void runFor(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        AppServices.getBackgroundExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        Thread.sleep(50);
    }

    @Test
    public void scheduledJobRunsOnceWithItsExtrasWhenItsWindowOpens() throws Exception {
        QueuedItem item = new QueuedItem();
        item.putString("data", "payload");
        new JobRequestBuilder("test_job").setExecutionWindow(1000L, 2000L).setExtras(item).build().schedule();
        runFor(500);
        assertEquals(0, runs.get());
        assertEquals(1, GuardedJob.findByName("test_job").size());
        runFor(600);
        assertEquals(1, runs.get());
        assertEquals("payload", extra);
        assertTrue(DatabaseManager.getInstance().getPendingJobs().isEmpty());
    }

    @Test
    public void cancelledJobNeverRunsAndRescheduledJobRunsAgain() throws Exception {
        new JobRequestBuilder("test_job").setExecutionWindow(1000L, 2000L).build().schedule();
        DatabaseManager.getInstance().cancelAllForTag("test_job");
        runFor(3000);
        assertEquals(0, runs.get());

        result = JobResult.RESCHEDULE;
        new JobRequestBuilder("test_job").startNow().build().schedule();
        runFor(0);
        assertEquals(1, runs.get());
        StoredItem waiting = DatabaseManager.getInstance().getPendingJobs().iterator().next();
        assertEquals(1, waiting.failCount);
        result = JobResult.SUCCESS;
        runFor(TimeUnit.SECONDS.toMillis(31));
        assertEquals(2, runs.get());
        assertTrue(DatabaseManager.getInstance().getPendingJobs().isEmpty());
    }
}
