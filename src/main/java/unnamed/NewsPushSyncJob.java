/*
 * Job that uploads stored unsent token and push tracking events, each as one JSON POST, and
 * records each upload that succeeds. schedule either starts the job at once or plans a connected,
 * persisted run within a window. doWork blocks its thread until every started upload reports back
 * or 30 seconds pass.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NewsPushSyncJob extends GuardedJob {

    private static final String TAG = NewsPushSyncJob.class.getSimpleName();

    public static void schedule(final long syncInterval, final long syncFlex, final boolean runNow) {
        AppServices.getBackgroundExecutor().execute(() -> {
            // An immediate run is scheduled even when a job with this tag already matches; a
            // delayed run is scheduled only when none does.
            if (runNow || !hasMatches("newsfeed_push_job")) {

                final JobRequestBuilder builder = new JobRequestBuilder("newsfeed_push_job");
                if (runNow) {
                    builder.immediate = true;
                    builder.startNow();
                } else {
                    builder.networkType = NetworkType.CONNECTED;
                    builder.persisted = true;
                    builder.setExecutionWindow(syncInterval, syncInterval + syncFlex);
                }

                builder.build().schedule();
            }
        });
    }

    @Override
    protected final JobResult doWork(JobParams params) {
        final long updateTime = SystemClock.elapsedRealtime();
        String tokenEvents = UnsentTrackingStore.getUnsentTokenEvents();
        String pushEvents = UnsentTrackingStore.getUnsentPushEvents();
        boolean hasTokenEvents = !TextUtils.isEmpty(tokenEvents);
        boolean hasPushEvents = !TextUtils.isEmpty(pushEvents);

        // One count per non-empty event string, so with nothing to send the count is zero and
        // await returns at once.
        final CountDownLatch latch = new CountDownLatch((hasPushEvents ? 1 : 0) + (hasTokenEvents ? 1 : 0));
        if (hasTokenEvents) {
            ResultCallback<Boolean> tokenResultCallback = result -> {
                // Counted down for success and failure alike, so a failed upload does not hold the
                // job for the full timeout.
                latch.countDown();

                if (result) {
                    // Only a successful upload records the sent string, together with the run's
                    // start time from elapsedRealtime.
                    UnsentTrackingStore.addTokenEvent(tokenEvents, updateTime);
                }
            };

            MainThread.post(() -> AppServices.getRequestQueue().submit(
                    new JsonPostRequest("https://pps-token.example/token", tokenEvents, tokenResultCallback)));
        }
        if (hasPushEvents) {
            ResultCallback<Boolean> pushResultCallback = result -> {
                latch.countDown();

                if (result) {
                    UnsentTrackingStore.addPushEvent(pushEvents, updateTime);
                }
            };

            MainThread.post(() -> AppServices.getRequestQueue().submit(
                    new JsonPostRequest("https://pps-log.example/log", pushEvents, pushResultCallback)));
        }

        try {
            // Wait up to 30 seconds for the uploads to finish.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            return JobResult.SUCCESS;
        }

        // Success is returned even if the wait timed out or an upload failed.
        return JobResult.SUCCESS;
    }
}
