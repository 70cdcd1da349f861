/*
 * Periodic background job that refreshes the favorites bar on the main thread, with helpers that
 * schedule or cancel the job under the tag fav_bar_refresh. Both helpers hand their work to the
 * background executor, so they return before the scheduling or cancelling happens.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class FavoriteBarRefreshTask extends BackgroundJob
{
    /**
     * The job runs every 20 minutes with a 5-minute flex window.
     */
    private static final long refreshIntervalMs = TimeUnit.MINUTES.toMillis(20L);
    private static final long flexIntervalMs = TimeUnit.MINUTES.toMillis(5L);

    @Override
    protected JobResult onRunJob(JobParams params)
    {
        MainThread.post(new Runnable() {
            @Override
            public final void run()
            {
                FavoriteBarManager.getInstance().update(AppServices.getAppContext(), true, false);
            }
        });
        // Reports success once the update is posted, not when it finishes.
        return JobResult.SUCCESS;
    }

    static void scheduleRefresh()
    {
        AppServices.getBackgroundExecutor().execute(() -> {
            JobRequestBuilder builder = new JobRequestBuilder("fav_bar_refresh")
                    .periodic(refreshIntervalMs, flexIntervalMs);

            builder.persisted = true;
            // The job is marked persisted and limited to unmetered networks.
            builder.networkType = NetworkType.UNMETERED;
            builder.build().schedule();
        });
    }

    static void cancelRefresh()
    {
        AppServices.getBackgroundExecutor().execute(() -> DatabaseManager.getInstance().cancelAllForTag("fav_bar_refresh"));
    }
}
