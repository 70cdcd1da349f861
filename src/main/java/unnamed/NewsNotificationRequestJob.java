/*
 * Periodic and one-off jobs that decide whether to fetch new news notifications. doWork runs only
 * for eligible users and waits a time-of-day dependent interval since the last push received time.
 * It also defers while polled or pending items are waiting. Otherwise it loads either a push
 * payload through PushResultCallback or a notification list through NewsRequestCallback, which
 * store the results and trigger NewsNotificationJob.
 */
package unnamed;

import android.support.v4.app.NotificationManagerCompat;
import android.content.SharedPreferences;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class NewsNotificationRequestJob extends GuardedJob {

    /**
     * Window used by isQuietHours: minutes since midnight from 360 (06:00) up to, but not
     * including, 1440, which covers the rest of the day.
     */
    private static final long QUIET_START_MINUTES = TimeUnit.HOURS.toMinutes(6);
    private static final long QUIET_END_MINUTES = TimeUnit.HOURS.toMinutes(24);

    private static final long SHORT_INTERVAL = TimeUnit.HOURS.toMillis(4);
    private static final long LONG_INTERVAL = TimeUnit.DAYS.toMillis(1);

    private static final long PERIODIC_FLEX = TimeUnit.HOURS.toMillis(1);

    static void schedulePeriodic() {
        AppServices.getBackgroundExecutor().execute(() -> {
            if (hasMatches("newsfeed_notifications_request_periodic")) {
                return;
            }

            // With native push enabled the job runs every 4 hours, otherwise once a day, each with
            // 1 hour of flex and only while charging and connected.
            long interval = NewsFeedPrefs.isNativePushEnabled() ? SHORT_INTERVAL : LONG_INTERVAL;

            JobRequestBuilder builder = new JobRequestBuilder("newsfeed_notifications_request_periodic");
            builder.requiresCharging = true;
            builder.networkType = NetworkType.CONNECTED;
            builder.persisted = true;
            builder.periodic(interval, PERIODIC_FLEX)
                    .build().schedule();
        });
    }

    private static final long SINGLE_DELAY = TimeUnit.MINUTES.toMillis(10);

    public static void scheduleSingle() {
        AppServices.getBackgroundExecutor().execute(() -> {
            if (hasMatches("newsfeed_notifications_request_single")) {
                return;
            }

            JobRequestBuilder builder = new JobRequestBuilder("newsfeed_notifications_request_single");
            builder.networkType = NetworkType.CONNECTED;
            builder.persisted = true;
            // Runs between 1 ms and 10 minutes after scheduling.
            builder.setExecutionWindow(1, SINGLE_DELAY)
                    .build().schedule();
        });
    }

    private static final SharedPreferences prefs =
            AppServices.getSharedPreferences(PrefsKey.PUSH_NOTIFICATIONS);

    final NewsfeedPollCache feed;

    private PushNotificationLoader requester;

    NewsNotificationRequestJob(@NonNull NewsfeedPollCache newsfeed, PushNotificationLoader requester) {
        this.feed = newsfeed;
        this.requester = requester;
    }

    @Override
    protected final JobResult doWork(@NonNull JobParams params) {
        // Without a loader the job asks to be rescheduled instead of finishing.
        if (requester == null) {
            return JobResult.RESCHEDULE;
        }

        if (!isEligible()) {
            return JobResult.SUCCESS;
        }

        // Minimum time since the last received push: 4 hours inside the quiet window, and 1 day
        // outside it or whenever native push is off.
        long delta = isQuietHours() ? SHORT_INTERVAL : LONG_INTERVAL;
        long now = System.currentTimeMillis();

        // Falls back to the last mini upgrade time and persists it under this key; if that is
        // unset too, now is used without saving, so the check below skips this run.
        long lastMiniUpgradeTime = prefs.getLong("NOTIFICATION_PUSH_RECEIVED_TIME", -1L);
        if (lastMiniUpgradeTime < 0) {
            lastMiniUpgradeTime = AppSettingsHolder.getSettingsManager().getLong("last_mini_upgrade_time");
            if (lastMiniUpgradeTime <= 0) {
                lastMiniUpgradeTime = System.currentTimeMillis();
            } else {
                prefs.edit().putLong("NOTIFICATION_PUSH_RECEIVED_TIME", lastMiniUpgradeTime).apply();
            }
        }

        // Example: with native push on at 14:00 and the last push 3 hours ago, 3 h <= 4 h, so
        // nothing is fetched.
        if (now - lastMiniUpgradeTime <= delta) {
            return JobResult.SUCCESS;
        }

        if (!this.feed.getPending().isEmpty()) {
            return JobResult.SUCCESS;
        }

        if (NewsFeedPrefs.isLocalPushEnabled() && !this.feed.getPolledItems().isEmpty()) {
            // Polled notifications are waiting, schedule showing one.
            NewsNotificationJob.scheduleShow();
            return JobResult.SUCCESS;
        }

        // Inside the quiet window a push payload is requested; outside it, the notification list
        // is requested only when local push is enabled.
        if (isQuietHours()) {
            requester.loadPushPayload(new PushResultCallback());
        } else if (NewsFeedPrefs.isLocalPushEnabled()) {
            requester.loadNotifications(new NewsRequestCallback(this));
        }

        return JobResult.SUCCESS;
    }

    static boolean isEligible() {
        return NotificationManagerCompat.from(AppServices.getAppContext()).areNotificationsEnabled() &&
                AppSettingsHolder.getSettingsManager().isMiniUpgraded() &&
                (isQuietHours() || NewsFeedPrefs.isLocalPushEnabled()) &&
                NewsSource.NewsFeed == NewsSourceTracker.getSavedSource();
    }

    /**
     * Always false when native push is off; 05:59 gives 359 minutes and false, while 06:00 gives
     * 360 and true.
     */
    public static boolean isQuietHours() {
        if (NewsFeedPrefs.isNativePushEnabled()) {
            Calendar calendar = Calendar.getInstance();
            long minutesSinceMidnight = TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY)) + calendar.get(Calendar.MINUTE);
            return minutesSinceMidnight >= QUIET_START_MINUTES && minutesSinceMidnight < QUIET_END_MINUTES;
        }
        return false;
    }
}
