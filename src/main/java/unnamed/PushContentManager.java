/*
 * Drives push-content fetches through the native requestUpdate, tracking progress in the static
 * state and pushRequest fields and a next-update time in settings. tryStartPushRequest schedules a
 * PushRequest until a success is stored, and after that it schedules a refresh instead. Both paths
 * reach maybeUpdate, which throttles requests by the stored time. Native code answers through
 * notifyCallback.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.settings.SettingsManager;

import java.util.concurrent.TimeUnit;

public class PushContentManager
{
    /**
     * One day is 86,400,000 ms, which fits in an int.
     */
    private static final int dayMillis = (int) TimeUnit.DAYS.toMillis(1);
    private static final int updateIntervalMillis = dayMillis;

    /**
     * Request in flight; PushRequest.onResult clears it, which lets tryStartPushRequest schedule
     * another.
     */
    static PushRequest pushRequest;
    static int state = PushState.IDLE;

    @CalledByNative
    private static void notifyCallback(PushContentCallback pushCallback, boolean success, String status)
    {
        // After a success, move the next update at least one interval ahead.
        if (success)
            scheduleUpdateTime(updateIntervalMillis);

        if (pushCallback != null)
            pushCallback.onResult(success);
    }

    private static native void requestUpdate(PushContentCallback callback);

    /**
     * Returns true while content still has to be fetched, and false once an earlier success (value
     * 4) is stored.
     */
    public static boolean tryStartPushRequest()
    {
        if (AppEnvironment.getSettingsManager().getInt("push_content_succeeded") == 4)
        {
            MainThreadScheduler.setFlags(128);
            state = PushState.SUCCEEDED;
            final boolean withExtraRequest = BrowserFragment.isActive() || AppEnvironment.getSettingsManager().isExtraContentEnabled();
            MainThreadScheduler.post(new Runnable() {
                @Override
                public final void run()
                {
                    SyncColorLutCache.enable();
                    // A null callback lets maybeUpdate skip the request until the stored update
                    // time has passed.
                    maybeUpdate(withExtraRequest? new ExtraPushRequest(): null);
                }
            }, 32768);
            return false;
        }
        else
        {
            if (pushRequest == null)
            {
                state = PushState.LOADING;
                MainThreadScheduler.post(pushRequest = new PushRequest(), 0x3f0000
                        | (AppEnvironment.getSettingsManager().getInt("push_content_succeeded") == 0? 16: 32768));
            }
            return true;
        }
    }

    public static void resetUpdateTime()
    {
        maybeUpdate(null);
    }

    // Makes sure the stored update time lies at least delayMillis ahead.
    private static void scheduleUpdateTime(int delayMillis)
    {
        SettingsManager settings = AppEnvironment.getSettingsManager();
        long now = System.currentTimeMillis();
        long updateTime = settings.getLong("push_content_update_time");
        // Start of the next whole day since the epoch, in UTC; the earlier of this and the stored
        // time counts as the next update. Example: at 10:00 UTC with the stored time further away
        // and delayMillis one day, nextDay is 14 hours ahead, under a day, so the stored time
        // becomes now plus 24 hours.
        long nextDay = (now / dayMillis + 1L) * dayMillis;
        long scheduled;
        if (nextDay < updateTime)
            scheduled = nextDay;
        else
            scheduled = updateTime;
        if (scheduled - now < delayMillis)
            settings.putLong("push_content_update_time", now + delayMillis);
    }

    static void maybeUpdate(PushContentCallback pushCallback)
    {
        if (pushCallback == null && System.currentTimeMillis() - AppEnvironment.getSettingsManager().getLong("push_content_update_time") < 0L)
            return;
        // Moves the next update at least 300,000 ms ahead before requesting, so calls with a null
        // callback inside that span return early.
        scheduleUpdateTime(0x493e0);
        requestUpdate(pushCallback);
    }

    public static int getState()
    {
        return state;
    }
}
