/*
 * Owns the table of usage stats and the paths that update them. The constructor fills statsByKey
 * with one attribute per StatEvent: JSON counters for events, an integer counter for speed-dial
 * taps, plain numeric attributes for turbo data, and preference-backed stats for settings and
 * state. recordEvent increments a counter with an optional JSON detail, while recordValue replaces
 * a value; each report method reads the current app state and passes it to recordValue. Both
 * record paths return early unless the settings object is user-visible, and both end by asking
 * statsUploader to flush.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

final class StatsTracker {

    // Converts bytes to megabytes, rounded to one decimal place.
    static float bytesToMb(long bytes) {
        // Example: 1,572,864 bytes is 1.5 MB; times 10 gives 15, and rounding and dividing back
        // gives 1.5. For 1,100,000 bytes, about 1.049 MB becomes 10.49, rounds to 10, and gives
        // 1.0.
        return Math.round(((float) bytes) / (1024 * 1024) * 10) / 10F;
    }

    /**
     * Maps package-name strings to the stats that flag them; the constructor's final loop gives
     * each of these stats a BooleanStat.
     */
    final Map<String, StatEvent> keyToStat;

    final AppboyFlusher statsUploader;
    final AppboyFragment settings;
    /**
     * Holds one attribute per event, and the EnumMap iterates in StatEvent declaration order.
     * Record calls for events that are missing here, or whose attribute has the wrong class, are
     * silently dropped.
     */
    final Map<StatEvent, Refreshable<?>> statsByKey;
    StatsEventSubscriber2 listener;
    Observer<NewsLocale> localeListener;

    /**
     * Mirrors the last setActive argument, so repeated calls with the same value do nothing.
     */
    private boolean active;

    public StatsTracker(AppboyFragment settings) {
        this.settings = settings;
        keyToStat = new HashMap<>();
        keyToStat.put("com.facebook.katana", StatEvent.INSTALLED_FACEBOOK);
        keyToStat.put("com.opera.mini.nativf", StatEvent.INSTALLED_MINI);
        keyToStat.put("com.opera.mini.nativf.beta", StatEvent.INSTALLED_MINI_BETA);
        keyToStat.put("com.opera.browser", StatEvent.INSTALLED_OFA);
        keyToStat.put("com.opera.browser.beta", StatEvent.INSTALLED_OFA_BETA);
        keyToStat.put("com.opera.max.global", StatEvent.INSTALLED_MAX);
        keyToStat.put("com.surfeasy", StatEvent.INSTALLED_SURFEASY);
        keyToStat.put("com.opera.android.news", StatEvent.INSTALLED_FEEDNEWS);
        keyToStat.put("com.opera.app.news", StatEvent.INSTALLED_OPERA_NEWS);
        statsByKey = new EnumMap<>(StatEvent.class);
        // Created before the map is filled, but it is only registered in setActive(true), so no
        // handler can run against a half-built map.
        this.listener = new StatsEventSubscriber2(this, (byte) 0);
        statsUploader = new AppboyFlusher(settings, this);

        statsByKey.put(StatEvent.SPEED_DIAL_ADDED, new AppboyJsonAttribute(settings, StatEvent.SPEED_DIAL_ADDED));
        statsByKey.put(StatEvent.SHARED_WITH_SOCIAL, new AppboyJsonAttribute(settings, StatEvent.SHARED_WITH_SOCIAL));
        statsByKey.put(StatEvent.OPENED_DISCOVER_ARTICLE, new AppboyJsonAttribute(settings, StatEvent.OPENED_DISCOVER_ARTICLE));
        statsByKey.put(StatEvent.OPENED_PRIVATE_TAB, new AppboyJsonAttribute(settings, StatEvent.OPENED_PRIVATE_TAB));
        statsByKey.put(StatEvent.SAVED_PAGE, new AppboyJsonAttribute(settings, StatEvent.SAVED_PAGE));
        statsByKey.put(StatEvent.ADDED_BOOKMARK, new AppboyJsonAttribute(settings, StatEvent.ADDED_BOOKMARK));
        statsByKey.put(StatEvent.SEARCHED, new AppboyJsonAttribute(settings, StatEvent.SEARCHED));
        statsByKey.put(StatEvent.COMPRESSION_MODE_CHANGED, new AppboyJsonAttribute(settings, StatEvent.COMPRESSION_MODE_CHANGED));
        statsByKey.put(StatEvent.NIGHT_MODE_TOGGLED, new AppboyJsonAttribute(settings, StatEvent.NIGHT_MODE_TOGGLED));
        statsByKey.put(StatEvent.SYNC_STATUS_CHANGED, new AppboyJsonAttribute(settings, StatEvent.SYNC_STATUS_CHANGED));
        statsByKey.put(StatEvent.RATE_DIALOG, new AppboyJsonAttribute(settings, StatEvent.RATE_DIALOG));
        statsByKey.put(StatEvent.FIRST_PAGE_LOAD_OF_SESSION, new AppboyJsonAttribute(settings, StatEvent.FIRST_PAGE_LOAD_OF_SESSION));
        statsByKey.put(StatEvent.FB_NOTIFICATIONS_TOGGLE_ENABLE, new AppboyJsonAttribute(settings, StatEvent.FB_NOTIFICATIONS_TOGGLE_ENABLE));
        statsByKey.put(StatEvent.BACK_FROM_PUSH_ARTICLE, new AppboyJsonAttribute(settings, StatEvent.BACK_FROM_PUSH_ARTICLE));
        statsByKey.put(StatEvent.START_PAGE_WITH_WIFI, new AppboyJsonAttribute(settings, StatEvent.START_PAGE_WITH_WIFI));

        // Speed-dial taps use an integer attribute rather than a JSON counter. They are
        // incremented by the subscriber's FavoriteStateEvent handler, not through recordEvent.
        statsByKey.put(StatEvent.SPEED_DIAL_TAPPED, new AppboyIntegerAttribute(settings, StatEvent.SPEED_DIAL_TAPPED, 0, 10));

        statsByKey.put(StatEvent.SAVED_DATA_TURBO, new AppboyAttribute<>(settings, StatEvent.SAVED_DATA_TURBO, 0F, 10));
        statsByKey.put(StatEvent.TOTAL_DATA_TURBO, new AppboyAttribute<>(settings, StatEvent.TOTAL_DATA_TURBO, 0F, 10));
        statsByKey.put(StatEvent.SAVED_PERCENTAGE_TURBO, new AppboyAttribute<>(settings, StatEvent.SAVED_PERCENTAGE_TURBO, 0, 10));

        // Preference-backed stats from here on start with whatever value was last saved, or null
        // when nothing was saved.
        statsByKey.put(StatEvent.SYNC_ENABLED, new BooleanStat(settings, StatEvent.SYNC_ENABLED));
        statsByKey.put(StatEvent.NIGHT_MODE, new BooleanStat(settings, StatEvent.NIGHT_MODE));

        statsByKey.put(StatEvent.COMPRESSION_MODE, new StringStat(settings, StatEvent.COMPRESSION_MODE));
        statsByKey.put(StatEvent.INAPP_MESSAGE_VERSION, new IntegerStat(settings, StatEvent.INAPP_MESSAGE_VERSION));
        statsByKey.put(StatEvent.AD_BLOCKING_ENABLED, new BooleanStat(settings, StatEvent.AD_BLOCKING_ENABLED));

        statsByKey.put(StatEvent.BRANDING, new StringStat(settings, StatEvent.BRANDING));
        statsByKey.put(StatEvent.OEM_BUILD, new BooleanStat(settings, StatEvent.OEM_BUILD));

        statsByKey.put(StatEvent.DISCOVER_CATEGORIES, new StringStat(settings, StatEvent.DISCOVER_CATEGORIES));
        statsByKey.put(StatEvent.ADS_BLOCKED, new LongStat(settings, StatEvent.ADS_BLOCKED));

        statsByKey.put(StatEvent.NUM_CRASHES, new IntegerStat(settings, StatEvent.NUM_CRASHES));

        statsByKey.put(StatEvent.RATE_DIALOG_SHOW_COUNT, new IntegerStat(settings, StatEvent.RATE_DIALOG_SHOW_COUNT));

        statsByKey.put(StatEvent.UI_LAYOUT, new StringStat(settings, StatEvent.UI_LAYOUT));

        statsByKey.put(StatEvent.NEWS_BACKEND, new StringStat(settings, StatEvent.NEWS_BACKEND));

        statsByKey.put(StatEvent.FB_NOTIFICATIONS_ENABLED, new BooleanStat(settings, StatEvent.FB_NOTIFICATIONS_ENABLED));
        statsByKey.put(StatEvent.NEWSFEED_CATEGORIES, new StringStat(settings, StatEvent.NEWSFEED_CATEGORIES));
        statsByKey.put(StatEvent.SAVED_DATA_PERCENTAGE, new IntegerStat(settings, StatEvent.SAVED_DATA_PERCENTAGE));
        statsByKey.put(StatEvent.CHROMIUM_WEBVIEW_VERSION, new StringStat(settings, StatEvent.CHROMIUM_WEBVIEW_VERSION));
        statsByKey.put(StatEvent.WEBVIEW_CAPABILITY, new IntegerStat(settings, StatEvent.WEBVIEW_CAPABILITY));
        statsByKey.put(StatEvent.NEWS_VIDEOS_SUPPORTED, new BooleanStat(settings, StatEvent.NEWS_VIDEOS_SUPPORTED));
        statsByKey.put(StatEvent.NEWS_LOCALE, new StringStat(settings, StatEvent.NEWS_LOCALE));

        statsByKey.put(StatEvent.APP_VERSION, new StringStat(settings, StatEvent.APP_VERSION));

        // Adds a BooleanStat for every stat in keyToStat, after all the fixed entries.
        for (Map.Entry<String, StatEvent> entry : keyToStat.entrySet()) {
            final StatEvent statEvent = entry.getValue();
            statsByKey.put(statEvent, new BooleanStat(settings, statEvent));
        }
    }

    public final void setActive(boolean active1) {
        // Returns early when nothing changes, so the listener is never registered or unregistered
        // twice in a row.
        if (active == active1) return;
        active = active1;
        if (active1) {
            // Subscribes to both the event bus and the settings manager's subscriber list, so
            // handlers for both kinds of event start receiving them.
            EventBus.register(listener);
            AppServices.getSettings().addSubscriber(listener);

            AppServices.getEventDispatcher();

        } else {
            EventBus.unregister(listener);
            AppServices.getSettings().subscribers.remove(listener);

            AppServices.getEventDispatcher();

            // On deactivation, refreshAll pushes the current values once more after the listener
            // has been removed.
            refreshAll();
        }
    }

    final void reportSyncEnabled() {
        AppServices.getSyncManager();
        recordValue(StatEvent.SYNC_ENABLED, SyncManager.isSyncEnabled());
    }

    final void reportNightMode() {
        final SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();

        Boolean enabled = settingsManager.getBoolean("night_mode");
        recordValue(StatEvent.NIGHT_MODE, enabled);
    }

    final void reportCompressionMode() {
        String mode = "";
        final SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        // Maps TURBO to "extreme", LIGHT to "high" and AUTO to "auto"; OFF and any unlisted mode
        // record an empty string.
        switch (settingsManager.getCompressionMode()) {
            case TURBO:
                mode = "extreme";
                break;
            case LIGHT:
                mode = "high";
                break;
            case AUTO:
                mode = "auto";
                break;
            case OFF:
                mode = "";
                break;
        }
        recordValue(StatEvent.COMPRESSION_MODE, mode);
        // Ad blocking is re-reported here, so a compression change also updates that stat.
        reportAdBlocking();
    }

    final void reportAdBlocking() {
        final SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        final boolean enabled = settingsManager.isAdBlockingEnabled();
        recordValue(StatEvent.AD_BLOCKING_ENABLED, enabled);
    }

    final void reportDiscoverCategories(List<CodeName> pageList) {
        String value;
        // Has three outcomes: "N/A" when news feeds are unsupported, "0" for a null or empty list,
        // and otherwise the distinct names in sorted order joined by commas, e.g. names b, a, b
        // become "a,b".
        if (!AppSettingsHolder.getFeatures().isSupported(FeedType.NEWS)) {
            value = "N/A";
        } else if (pageList != null && !pageList.isEmpty()) {
            SortedSet<String> names = new TreeSet<>();
            for (CodeName codeName : pageList) {
                names.add(codeName.name);
            }
            value = TextUtils.join(",", names);
        } else {
            value = "0";
        }
        recordValue(StatEvent.DISCOVER_CATEGORIES, value);
    }

    final void reportUiLayout() {
        final SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        final AppLayout mode = settingsManager.getAppLayout();
        // Only the classic and tablet layouts are recorded; any other layout leaves the stored
        // value unchanged.
        switch (mode) {
            case CLASSIC:
                recordValue(StatEvent.UI_LAYOUT, "Classic");
                break;
            case TABLET:
                recordValue(StatEvent.UI_LAYOUT, "Tablet");
                break;
            default:
                break;
        }
    }

    final void reportFbNotifications() {
        recordValue(StatEvent.FB_NOTIFICATIONS_ENABLED, IoUtils.isFacebookEnabled());
    }

    final void reportNewsfeedCategories() {
        // A null snapshot records nothing and leaves the previous value in place.
        final FeedSnapshot snapshot = (FeedSnapshot) AppServices.getNewsFeedService().getFeedSource().getState().value;
        if (null != snapshot) {
            // Sorting a copy leaves the snapshot's own channel list in its original order.
            List<Channel> allChannels = new ArrayList<>(snapshot.allChannels);
            Collections.sort(allChannels, new StatsTracker$2(this));
            StringBuilder stringBuilder = new StringBuilder();
            // Joins ids with commas and no trailing separator: ids sport and news give
            // "news,sport", and an empty channel list records an empty string.
            for (int i = 0; i < allChannels.size(); ++i) {
                stringBuilder.append(allChannels.get(i).id);
                if (i < allChannels.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            recordValue(StatEvent.NEWSFEED_CATEGORIES, stringBuilder.toString());
        }
    }

    public final void refreshAll() {
        if (!settings.userVisible) return;

        // JSON counters are skipped because recordEvent flushes them itself. Every other attribute
        // is refreshed only when tracking is enabled, and that check is repeated for each entry.
        for (Refreshable<?> refreshable : statsByKey.values()) {
            if (AppboyFragment.isTrackingEnabled(settings)
                    && !(refreshable instanceof AppboyJsonAttribute)) {
                refreshable.refresh(true);
            }
        }
    }

    final void recordEvent(StatEvent event, String key, String value) {
        if (!settings.userVisible) return;

        AppboyJsonAttribute stat = null;
        try {
            // A missing entry, or one of another attribute class, leaves stat null, and the event
            // is ignored.
            stat = (AppboyJsonAttribute) statsByKey.get(event);
        } catch (ClassCastException ignored) {
        }

        if (null == stat) return;

        // Each call adds one to the count. A key also stores its value in the JSON map, which is
        // created on first use, so a later call with the same key overwrites it; for example,
        // RATE_DIALOG at 2 with result "Sad" becomes 3 with result mapped to Sad.
        stat.setValue(stat.value + 1);
        if (null != key) {
            if (null == stat.jsonValue) {
                stat.jsonValue = new JsonMap();
            }
            stat.jsonValue.put(key, value);
        }

        // The immediate flush depends on tracking being enabled, but the stat is marked pending
        // either way.
        if (AppboyFragment.isTrackingEnabled(settings)) {
            stat.flushNow();
        }

        AppboyFragment.markPending(stat);

        statsUploader.flush();
    }

    /**
     * Replaces a stat's value. The raw cast drops type checks, so the value must match the stat's
     * class, such as Boolean for a BooleanStat, because its persist method casts it.
     */
    final <T> void recordValue(StatEvent event, T value) {
        if (!settings.userVisible) return;

        AppboyAttribute stat = null;
        try {
            //noinspection unchecked
            stat = (AppboyAttribute) statsByKey.get(event);
        } catch (ClassCastException ignored) {
        }

        if (null == stat) return;

        // On preference-backed stats, this setValue also saves the value whenever the change is
        // accepted.
        stat.setValue(value);

        // Unlike recordEvent, which marks its stat pending, this marks the stat changed.
        AppboyFragment.markChanged(stat);

        // refresh right away if allowed
        if (AppboyFragment.isTrackingEnabled(settings)) {
            stat.refresh(false);
        }

        statsUploader.flush();
    }

    final void reportWebViewVersion(String version) {
        // A null version is stored as "0".
        recordValue(StatEvent.CHROMIUM_WEBVIEW_VERSION, null == version ? "0" : version);
    }

    final void reportNewsBackend() {
        // A NONE load state takes precedence over the feature manager and records "None" at once.
        if (AppSettingsHolder.getSettingsManager().getLoadState() == StartPageTabsState.NONE) {
            recordValue(StatEvent.NEWS_BACKEND, "None");
            return;
        }
        String value = null;
        final NewsBackend activeNewsBackend = AppSettingsHolder.getFeatureManager().getNewsBackend();
        switch (activeNewsBackend) {
            case NO_NEWS_BACKEND:
                value = "None";
                break;
            case DISCOVER:
                value = "Discover";
                break;
            case NEWSFEED:
                value = "Newsfeed";
                break;
        }
        // Backends other than the three listed leave value null, so nothing is recorded.
        if (value != null) {
            recordValue(StatEvent.NEWS_BACKEND, value);
        }
    }
}
