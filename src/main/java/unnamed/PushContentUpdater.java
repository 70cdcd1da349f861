/*
 * Decides at startup whether pushed content needs loading and keeps the next check time in the
 * "push_content_update_time" setting. tryStartUpdate either schedules initialization of already
 * loaded content or queues one PushContentLoadTask through StartupScheduler. It records progress
 * in the static state field that getState returns.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.settings.SettingsManager;

import java.util.concurrent.TimeUnit;

public class PushContentUpdater {

    /**
     * One day is 86,400,000 ms, which fits in an int.
     */
    private static final int updateIntervalMillis = (int) TimeUnit.DAYS.toMillis(1);
    private static final int defaultDelayMillis = updateIntervalMillis;

    static PushContentLoadTask updateTask;
    static int state = UpdateState.NOT_STARTED;

    public static boolean tryStartUpdate() {
        boolean networkIsUsed = false;
        // Only the stored value 4 takes the loaded path; any other value leaves a load queued and
        // makes the method return true.
        boolean contentUpdated = AppSettings.getManager().getInt("push_content_succeeded") == 4;
        if (contentUpdated) {
            StartupScheduler.markReached(128);

            state = UpdateState.LOADED;
            final boolean allowed = BrowserFragment.isBrowserVisible()
                    || AppSettings.getManager().isPushContentCallbackEnabled();

            StartupScheduler.runWhen(new Runnable() {
                @Override
                public final void run() {
                    ContentInitializer.getInstance().initialize();
                    FeedInitializer.getInstance().initialize();
                    updateIfStale(allowed ? new NotifyingUpdateCallback((byte) 0) : null);
                }
            }, 32768);
        } else {
            // updateTask stays set, so repeated calls queue no second task.
            if (updateTask == null) {
                state = UpdateState.LOADING;
                updateTask = new PushContentLoadTask((byte) 0);
                StartupScheduler.runWhen(updateTask,
                        ((AppSettings.getManager().getInt("push_content_succeeded") == 0) ? 16 : 32768) | 0x7f0000);
            }
            networkIsUsed = true;
        }
        return networkIsUsed;
    }

    public static void refresh() {
        updateIfStale(null);
    }

    private static void updateIfStale(UpdateCallback callback) {
        // Runs when a callback is given or the stored time has already passed.
        if (callback != null
                || System.currentTimeMillis() - AppSettings.getManager().getLong("push_content_update_time") >= 0) {
            scheduleNextCheck(300000);
            c(callback);
        }
    }

    @CompileTimeOnly
    private static void onUpdateResult(UpdateCallback callback, boolean success, String newContentUrl) {
        if (success) {
            scheduleNextCheck(defaultDelayMillis);
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }

    private static void scheduleNextCheck(int delayMillis) {
        SettingsManager settings = AppSettings.getManager();
        long currentTime = System.currentTimeMillis();
        long nextCheckTime = settings.getLong("push_content_update_time");
        // Rounds up to the next whole-day boundary since the epoch, so 1.5 days gives 2 days; an
        // earlier stored time is used instead.
        long nextUpdateTime = (currentTime / updateIntervalMillis + 1) * updateIntervalMillis;
        if (nextUpdateTime >= nextCheckTime) {
            nextUpdateTime = nextCheckTime;
        }
        // Moves the stored time to now plus delayMillis only when the chosen time is nearer than
        // that; with a stored time already past and a delay of 300000, the next check becomes five
        // minutes away.
        if (nextUpdateTime - currentTime < delayMillis) {
            settings.putLong("push_content_update_time", currentTime + delayMillis);
        }
    }

    public static int getState() {
        return state;
    }

    private static native void c(UpdateCallback callback);
}
