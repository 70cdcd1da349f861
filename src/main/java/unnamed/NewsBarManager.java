/*
 * Keeps one news notification bar in step with user settings and news sources. update and
 * setEnabled decide whether to hide the bar or to call fetchArticle. On a background task,
 * fetchArticle reposts a cached article, enqueues a refresh of it, or builds a fresh push bundle
 * from the news feed loader. When that notification proves showable,
 * NewsBarNotification.isShowable calls back into showArticle, which caches it, records refresh
 * times in the newsfeed preferences and arms the next refresh alarm. The flags articleShown,
 * refreshing and retryCount are shared between these paths, and the optional listener hears
 * onFinished after each hide, show or finished fetch.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;

import com.opera.android.gcm.PushNotificationService;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class NewsBarManager {

    /**
     * Twenty minutes, used as the alarm delay after an article is shown and as the elapsed time
     * reported when the stored refresh time lies ahead of the current uptime.
     */
    public static final long DEFAULT_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(20);
    /**
     * Base of the retry backoff in fetchArticle: the failure counted by retryCount n waits 100 ms
     * shifted left by n, giving 100, 200, 400, 800 ms and so on.
     */
    static final long RETRY_BASE_DELAY = TimeUnit.MILLISECONDS.toMillis(100);

    /**
     * Created lazily by getInstance and never cleared once set.
     */
    private static NewsBarManager instance;

    /**
     * Set by start so the news config observer is registered at most once.
     */
    private boolean initialized;
    /**
     * Optional callback whose onFinished runs after hideBar, after showArticle and at the end of
     * every fetch task.
     */
    public NewsBarListener listener;
    /**
     * Guards fetchArticle so that only one background fetch task runs at a time.
     */
    volatile boolean refreshing;
    /**
     * Set when scheduleAlarm arms an alarm and cleared by cancelAlarms.
     */
    public boolean alarmScheduled;
    /**
     * True while an article is displayed. It makes a non-forced update hide the bar instead of
     * refreshing, stops failure retries, and makes fetchArticle enqueue a refresh instead of
     * reposting the cached notification.
     */
    boolean articleShown;
    /**
     * Count of consecutive failed fetches, used as the backoff exponent and reset to zero on any
     * success.
     */
    int retryCount;
    public final Set<Integer> enabledTypes =
            new HashSet<>(Arrays.asList(3, 12, 25));
    /**
     * All persisted news bar state lives in the newsfeed preference category, under the string
     * keys used below.
     */
    public final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.NEWSFEED);

    /**
     * Returns the shared instance and constructs it on the first call; the constructor then
     * registers the settings and refresh listeners.
     */
    public static NewsBarManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return instance = new NewsBarManager();
        }
    }

    /**
     * Builds a new store with its own notification factory on every call; fetchArticle and
     * showArticle each get a separate store from here.
     */
    public static NewsBarStore createNewsBarStore(Context context) {
        PushNotificationFactory factory = new PushNotificationFactory(context);
        return new NewsBarStore(context, factory);
    }

    /**
     * Fetches when the bar preference is on and hides when it is off, without the availability and
     * already-shown checks that update adds.
     */
    private void updateBar(Context ctx) {
        if (isEnabled()) {
            fetchArticle(ctx);
        } else {
            hideBar(ctx);
        }
    }

    /**
     * Removes the bar by cancelling the notification with tag "news_bar" and id 1337, the id
     * NewsBarNotification gives itself. It then cancels both alarms and clears articleShown, so a
     * later update can fetch again.
     */
    private void hideBar(Context ctx) {
        MainThread.prepare();
        NotificationManager notificationManager =
                (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel("news_bar", 1337);
        cancelAlarms(ctx);
        articleShown = false;
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Returns the milliseconds since boot.
     */
    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Build notification bundle
     *
     * @return Bundle if results are successful
     */
    final Bundle buildNotificationBundle(Context context) {
        // Stays null unless the loader yields data and that data yields an action; fetchArticle
        // treats null as a failed attempt.
        Bundle bundle = null;
        NewsSource source = NewsSource.NewsFeed;
        NewsPushProvider loader = new NewsBarProvider(context).getLoader(source);
        if (loader != null) {
            getShownArticleCount();
            // An IOException from the loader leaves bundle null, which becomes a failed fetch and
            // a backoff retry.
            try {
                NewsPushData data = loader.load();
                if (data != null) {
                    ShowArticleRequest action = data.createFragment(context);
                    if (action != null) {
                        bundle = new Bundle();
                        // insert push notification action data
                        bundle.putInt("notification_action_type", action.getActionType().value);
                        bundle.putAll(action.toBundle());
                        // insert proper fields
                        bundle.putBoolean("show_article_news_bar", true);
                        bundle.putBoolean("show_news_reusable", true);
                        bundle.putInt("notification_type", NotificationType2.NEWS_BAR.value);
                        bundle.putInt("origin", NotificationOrigin.NEWSFEED.code);
                        // insert bundle data
                        bundle.putInt("news_backend", source.value);
                        bundle.putString("title", data.getSourceName());
                        bundle.putString("text", data.getTitle());
                        bundle.putBoolean("report_stats", false);
                        bundle.putString("news_icon_url", data.getIconUri().toString());
                        bundle.putString("news_article_id", data.getArticleId());
                        bundle.putInt("news_refresh_count", getShownArticleCount());
                    }
                }
            } catch (IOException e) {

            }
        }
        return bundle;
    }

    /**
     * Defaults to 0 before any article has been shown.
     */
    private int getShownArticleCount() {
        return prefs.getInt("news_bar_shown_articles", 0);
    }

    /**
     * showArticle stores SystemClock uptime here, which restarts at boot; getTimeSinceLastRefresh
     * handles values ahead of the current uptime.
     */
    public final void setLastRefreshTime(long time) {
        prefs.edit().putLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", time).apply();
    }

    /**
     * Arms a one-shot alarm only while the screen is interactive. With the screen off nothing is
     * scheduled and alarmScheduled keeps its previous value.
     */
    public final void scheduleAlarm(Context context, long delayMillis, NewsBarNotification notification) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is available from API 20; older devices fall back to isScreenOn.
        boolean isScreenOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
        if (isScreenOn) {
            Intent intent = notification.shouldUseDefaultLayout();
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending broadcast, so
            // repeated calls replace one alarm instead of adding more.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = getAlarmManager(context);
            long when = SystemClock.elapsedRealtime() + delayMillis;
            // ELAPSED_REALTIME does not wake the device; an alarm due during sleep fires at the
            // next wake-up.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, when, pendingIntent);
            alarmScheduled = true;
        }
    }

    /**
     * Stores refreshCount + 1 as the shown count: refreshCount 4 stores 5, and the write is
     * skipped if 5 is already stored. It then caches this notification as the store's only entry,
     * resets both refresh timestamps, marks the article shown and arms the next refresh twenty
     * minutes out.
     */
    final void showArticle(Context context, NewsBarNotification notification) {
        int shownArticleCount = notification.refreshCount + 1;
        if (shownArticleCount != getShownArticleCount()) {
            prefs.edit().putInt("news_bar_shown_articles", shownArticleCount).apply();
        }
        NewsBarStore loader = createNewsBarStore(context);
        if (notification == null) {
            loader.newsBarCache.get().write(Collections.<PushNotificationBase>emptyList());
        } else {
            loader.newsBarCache.get().write(Collections.<PushNotificationBase>singletonList(notification));
        }
        // Current uptime plus a zero shown-time mark this moment as the last refresh for
        // getTimeSinceLastRefresh.
        setLastRefreshTime(getUptimeMillis());
        setShownTimeSinceRefresh(0);
        articleShown = true;
        scheduleAlarm(context, DEFAULT_REFRESH_INTERVAL, notification);
        if (listener != null) {
            // The inner null check covers a listener cleared between posting and running.
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            });
        }
    }

    /**
     * Hides the bar when an article is already shown and the call is not forced, when the news bar
     * feature is unavailable, or when the user disabled it; otherwise it routes through updateBar.
     * Forced callers (settings, feature and backend changes) can therefore replace a shown
     * article, while config and feed-key changes leave it alone.
     */
    public final void update(Context ctx, boolean force) {
        // && binds tighter than ||, so force overrides only the already-shown case, never the
        // availability or preference checks.
        boolean shouldHideBar =
                articleShown && !force
                        || !AppUtils.isNewsBarAvailable()
                        || !isEnabled();
        if (shouldHideBar) {
            hideBar(ctx);
        } else {
            updateBar(ctx);
        }
    }

    public final void setShouldShowDialog(boolean shouldShow) {
        prefs.edit().putBoolean("SHOULD_SHOW_NEWS_BAR_DIALOG", shouldShow).apply();
    }

    public final void setShownTimeSinceRefresh(long time) {
        prefs.edit().putLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", time).apply();
    }

    /**
     * Must be called for the bar to follow news config changes. The observer is added once and
     * triggers a non-forced update on each change, always with the ctx captured by the first call.
     */
    public final void start(final Context ctx) {
        MainThread.prepare();
        if (!initialized) {
            initialized = true;
            AppContext.getNewsConfigService().addObserver(new Observer<NewsConfig>() {
                @Override
                public final void onChanged(NewsConfig config) {
                    update(ctx, false);
                }

                @Override
                public final void onReset() {
                }
            });
        }
    }

    /**
     * Writes and acts only when the value actually changes. Enabling also clears the
     * should-show-dialog flag, then updateBar fetches an article or hides the bar to match.
     */
    public final void setEnabled(Context context, boolean enabled) {
        if (prefs.getBoolean("notification_bar_enabled", false) != enabled) {
            prefs.edit().putBoolean("notification_bar_enabled", enabled).apply();
            if (enabled) {
                setShouldShowDialog(false);
            }
            updateBar(context);
        }
    }

    public final boolean shouldShowDialog() {
        return prefs.getBoolean("SHOULD_SHOW_NEWS_BAR_DIALOG", false);
    }

    public final void setDialogShownCount(long dialogShownCount) {
        prefs.edit().putLong("NEWS_BAR_DIALOG_SHOWN_COUNT", dialogShownCount).apply();
    }

    /**
     * Starts at most one background fetch. A call made while a fetch is running returns at once
     * and is not queued.
     */
    public final void fetchArticle(final Context ctx) {
        MainThread.prepare();
        if (!refreshing) {
            refreshing = true;
            TaskExecutor.execute(
                    new AsyncTask<Void, Void, Boolean>() {

                        @Override
                        protected Boolean doInBackground(Void[] params) {
                            // get cached value
                            NewsBarStore container = createNewsBarStore(ctx);
                            // A notification already held by the store takes priority over loading
                            // a new article.
                            NewsBarNotification newsBarNotification = container.getNewsBar();
                            if (newsBarNotification != null) {
                                // With no article shown, the cached notification is marked SHOW
                                // and posted directly from this background thread, and the post
                                // result decides success.
                                if (!articleShown) {
                                    // set new state and show bar
                                    newsBarNotification.refreshState = RefreshState.SHOW;
                                    PushNotificationService service = new PushNotificationService(ctx);
                                    return service.postNotification(ctx, newsBarNotification);
                                } else {
                                    // With an article already showing, a refresh of the cached one
                                    // is enqueued instead; this path always reports success.
                                    Intent intent = newsBarNotification.shouldUseDefaultLayout();
                                    PushNotificationService.enqueueWork(ctx, intent);
                                }
                            } else {
                                // Without a cached notification, a fresh bundle is built and
                                // handed to the push service; a null bundle is the only failure on
                                // this path.
                                Bundle bundle = buildNotificationBundle(ctx);
                                if (bundle != null) {
                                    Intent intent = PushNotificationService.newPushIntent(ctx, bundle);
                                    PushNotificationService.enqueueWork(ctx, intent);
                                } else {
                                    return false;
                                }
                            }
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            // FAILED: unless an article is already shown, increment retry count + retry again shortly
                            // SUCCESS: reset the retry count
                            if (!success) {
                                if (!articleShown) {
                                    // After the third straight failure, retryCount is 2, so the
                                    // delay is 100 × 4 = 400 ms and retryCount becomes 3.
                                    long delay = RETRY_BASE_DELAY * (1 << retryCount);
                                    MainThread.postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            fetchArticle(ctx);
                                        }
                                    }, delay);
                                    retryCount += 1;
                                }
                            } else {
                                // Any success, including the enqueue-only paths, resets the next
                                // failure's delay to 100 ms.
                                retryCount = 0;
                            }

                            if (listener != null) {
                                listener.onFinished();
                            }
                            // Cleared last, so a fetchArticle call made from inside the listener
                            // above is still ignored, while the delayed retry finds it cleared.
                            refreshing = false;
                        }
                    }, new Void[0]);
        }
    }

    public final boolean canShowDialog() {
        // Defaults to true, unlike the should-show flag.
        return prefs.getBoolean("CAN_SHOW_NEWS_BAR_DIALOG", true);
    }

    public final long getLastRefreshTime() {
        // Returns 0 when no refresh has been recorded.
        return prefs.getLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", 0);
    }

    /**
     * Cancel alarms
     */
    public final void cancelAlarms(Context context) {
        Intent cancelAlarmIntent = PushNotificationService.refreshPushIntent(context, null);
        // FLAG_NO_CREATE returns null instead of creating a pending intent when none matches, so
        // only an existing refresh broadcast is cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, cancelAlarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            getAlarmManager(context).cancel(pendingIntent);
        }
        // A pending service for the push intent is looked up and cancelled the same way.
        Intent fetchAlarmIntent = PushNotificationService.newPushIntent(context, null);
        pendingIntent = PendingIntent.getService(context, 0, fetchAlarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            getAlarmManager(context).cancel(pendingIntent);
        }
        // Cleared whether or not either pending intent existed.
        alarmScheduled = false;
    }

    public final boolean isEnabled() {
        return prefs.getBoolean("notification_bar_enabled", false);
    }

    public final long getDialogShownCount() {
        return prefs.getLong("NEWS_BAR_DIALOG_SHOWN_COUNT", 0);
    }

    /**
     * Returns milliseconds since the last recorded refresh; for example, uptime 900000 with stored
     * 300000 gives 600000. A stored Long.MIN_VALUE is rebuilt from the shown-time-since-refresh
     * preference. A stored time ahead of the current uptime, as after a reboot, counts as a full
     * DEFAULT_REFRESH_INTERVAL.
     */
    public final long getTimeSinceLastRefresh() {
        long now = getUptimeMillis();
        long lastTime = getLastRefreshTime();
        if (lastTime == Long.MIN_VALUE) {
            lastTime = now - prefs.getLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", 0);
        }
        if (now < lastTime) {
            // just pretend the refresh interval has passed
            return DEFAULT_REFRESH_INTERVAL;
        }
        return now - lastTime;
    }

    public NewsBarManager() {
        // Both listeners are registered from a posted runnable rather than inline. Each later
        // calls update when settings, feature state, backend or feed key change.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                EventBus.register(new SettingsEventListener(NewsBarManager.this, (byte) 0));
                AppContext.getFeatureManager().addListener(new NewsBarRefreshListener(NewsBarManager.this));
            }
        });
    }
}
