/*
 * Background job that shows at most one polled news notification per run, spacing runs so that
 * about four hours pass after the last shown notification. scheduleShow plans the next run from
 * the last show time stored in preferences. doWork takes items from the poll cache until one is
 * posted, saves the rest, and reschedules while any remain. canShow gates each run on system and
 * app settings.
 */
package unnamed;

import android.support.v4.app.NotificationManagerCompat;
import android.content.SharedPreferences;

import android.support.annotation.NonNull;

import com.opera.android.gcm.PushNotificationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsNotificationJob extends GuardedJob {

    private static final long SCHEDULE_FLEX = TimeUnit.MINUTES.toMillis(30);

    private static final long MIN_SHOW_GAP = TimeUnit.HOURS.toMillis(4);

    public static void scheduleShow() {
        AppServices.getBackgroundExecutor().execute(() -> {
            if (hasMatches("newsfeed_notifications_schedule")) {
                return;
            }

            final long now = System.currentTimeMillis();
            // Without a stored show time, the last mini upgrade time is used and persisted; if
            // that is also unset, now is used without saving, which yields a full four-hour wait.
            long lastShowTime = prefs.getLong("last_show_time", -1L);
            if (lastShowTime < 0) {
                lastShowTime = AppSettingsHolder.getSettingsManager().getLong("last_mini_upgrade_time");
                if (lastShowTime <= 0) {
                    lastShowTime = System.currentTimeMillis();
                } else {
                    prefs.edit().putLong("last_show_time", lastShowTime).apply();
                }
            }

            final long idleTime = now - lastShowTime;
            // Remaining gap, at least 1 ms: a notification shown 1 h ago gives 4 h - 1 h = 3 h and
            // a window from 3 h to 3.5 h; one shown 5 h ago gives a negative value, clamped to 1.
            final long interval = Math.max(MIN_SHOW_GAP - idleTime, 1);

            JobRequestBuilder builder = new JobRequestBuilder("newsfeed_notifications_schedule")
                    .setExecutionWindow(interval, interval + SCHEDULE_FLEX);
            builder.networkType = NetworkType.CONNECTED;
            builder.persisted = true;
            builder.build().schedule();
        });
    }

    private static final SharedPreferences prefs =
            AppServices.getSharedPreferences(PrefsKey.NEWSFEED);

    private final NewsfeedPollCache feed;

    NewsNotificationJob(@NonNull NewsfeedPollCache newsfeed) {
        this.feed = newsfeed;
    }

    @Override
    protected final JobResult doWork(@NonNull JobParams params) {
        if (!canShow()) {
            return JobResult.FAILURE;
        }

        List<PushNotificationBase> items = this.feed.getPolledItems();
        if (items.isEmpty()) {
            return JobResult.SUCCESS;
        }

        // Iterates over a copy because items is modified inside the loop; each tried item is
        // removed whether or not it was posted, and the loop stops after the first successful
        // post, whose time is recorded.
        List<PushNotificationBase> candidates = new ArrayList<>(items);
        PushNotificationService pushService = new PushNotificationService(AppServices.getAppContext());
        for (PushNotificationBase item : candidates) {
            items.remove(item);

            if (PushNotificationService.canShowNow(AppServices.getAppContext(), item) &&
                    pushService.postNotification(AppServices.getAppContext(), item)) {
                long now = System.currentTimeMillis();
                prefs.edit().putLong("last_show_time", now).apply();
                break;
            }
        }

        // Writes back only the untried items; if any remain, another show is scheduled, and its
        // wait is measured from the show time just stored.
        this.feed.savePolledItems(items);

        if (!items.isEmpty()) {
            scheduleShow();
        }

        return JobResult.SUCCESS;
    }

    public static boolean canShow() {
        return NotificationManagerCompat.from(AppServices.getAppContext()).areNotificationsEnabled() &&
                AppSettingsHolder.getSettingsManager().isMiniUpgraded() &&
                NewsFeedPrefs.isLocalPushEnabled() &&
                NewsSource.NewsFeed == NewsSourceTracker.getSavedSource();
    }
}
