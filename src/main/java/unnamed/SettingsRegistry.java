/*
 * Holds one analytics attribute per UsageEvent and updates them from app state. Counters grow
 * through recordEvent, other attributes change through setValue, and those built from PrefHandler
 * subclasses also save themselves to the analytics preferences. Recording is skipped while
 * settings.feedEnabled is false, flushing happens only when AppboyFragment.isAppboyReady, and each
 * recorded change ends with saver.runPending(). The update methods read settings, sync, webview,
 * notification or news state and turn it into the strings, booleans or numbers handed to setValue;
 * setEnabled attaches the EventListener and tab observer that call them.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

final class SettingsRegistry {
    /**
     * Its feedEnabled flag gates every recording method here, and it is passed to
     * AppboyFragment.isAppboyReady before any flush.
     */
    final AppboyFragment settings;
    /**
     * Maps app package names to the INSTALLED_* attribute kept for each; the constructor gives
     * every value a BooleanPrefHandler.
     */
    final Map<String, UsageEvent> installedApps;
    /**
     * One attribute per UsageEvent; callers cast the entry to the type they need, and an entry of
     * the wrong class is treated as absent because the ClassCastException is swallowed.
     */
    final Map<UsageEvent, Toggleable<?>> prefHandlers;
    /**
     * Its runPending is called after every recorded counter or attribute change.
     */
    final PendingActionHolder saver;
    /**
     * Registered on EventBus only while enabled, and also fed tab additions by tabObserver.
     */
    EventListener listener;
    /** Hands the tab list's changes to listener (opened private tabs are counted). */
    private final TabListObserver tabObserver = new TabListObserver() {
        @Override
        public void onTabAdded(Tab tab, int index) {
            listener.onTabMoved(tab, index);
        }

        @Override
        public void onTabRemoved(Tab tab) {
            listener.onTabClosed(tab);
        }
    };
    ValueListener<FeedSettings> localeListener;
    /**
     * Last state passed to setEnabled; it starts false, so setEnabled(false) before any enable
     * does nothing.
     */
    private boolean enabled;

    public SettingsRegistry(AppboyFragment settings) {
        this.settings = settings;
        this.installedApps = new HashMap<String, UsageEvent>();
        this.installedApps.put("com.facebook.katana", UsageEvent.INSTALLED_FACEBOOK);
        this.installedApps.put("com.opera.mini.nativf", UsageEvent.INSTALLED_MINI);
        this.installedApps.put("com.opera.mini.nativf.beta", UsageEvent.INSTALLED_MINI_BETA);
        this.installedApps.put("com.opera.browser", UsageEvent.INSTALLED_OFA);
        this.installedApps.put("com.opera.browser.beta", UsageEvent.INSTALLED_OFA_BETA);
        this.installedApps.put("com.opera.max.global", UsageEvent.INSTALLED_MAX);
        this.installedApps.put("com.surfeasy", UsageEvent.INSTALLED_SURFEASY);
        this.installedApps.put("com.opera.android.news", UsageEvent.INSTALLED_FEEDNEWS);
        this.prefHandlers = new EnumMap<UsageEvent, Toggleable<?>>(UsageEvent.class);
        this.listener = new EventListener(this, (byte) 0);

        this.saver = new PendingActionHolder(settings, this);

        // Counters raised by recordEvent; updateAll leaves them out since recordEvent flushes them
        // itself through flushNow.
        prefHandlers.put(UsageEvent.SPEED_DIAL_ADDED, new AppboyEventAttribute(settings, UsageEvent.SPEED_DIAL_ADDED));
        prefHandlers.put(UsageEvent.SHARED_WITH_SOCIAL, new AppboyEventAttribute(settings, UsageEvent.SHARED_WITH_SOCIAL));
        prefHandlers.put(UsageEvent.OPENED_DISCOVER_ARTICLE, new AppboyEventAttribute(settings, UsageEvent.OPENED_DISCOVER_ARTICLE));
        prefHandlers.put(UsageEvent.OPENED_PRIVATE_TAB, new AppboyEventAttribute(settings, UsageEvent.OPENED_PRIVATE_TAB));
        prefHandlers.put(UsageEvent.SAVED_PAGE, new AppboyEventAttribute(settings, UsageEvent.SAVED_PAGE));
        prefHandlers.put(UsageEvent.ADDED_BOOKMARK, new AppboyEventAttribute(settings, UsageEvent.ADDED_BOOKMARK));
        prefHandlers.put(UsageEvent.SEARCHED, new AppboyEventAttribute(settings, UsageEvent.SEARCHED));
        prefHandlers.put(UsageEvent.COMPRESSION_MODE_CHANGED, new AppboyEventAttribute(settings, UsageEvent.COMPRESSION_MODE_CHANGED));
        prefHandlers.put(UsageEvent.NIGHT_MODE_TOGGLED, new AppboyEventAttribute(settings, UsageEvent.NIGHT_MODE_TOGGLED));
        prefHandlers.put(UsageEvent.SYNC_STATUS_CHANGED, new AppboyEventAttribute(settings, UsageEvent.SYNC_STATUS_CHANGED));
        prefHandlers.put(UsageEvent.RATE_DIALOG, new AppboyEventAttribute(settings, UsageEvent.RATE_DIALOG));
        prefHandlers.put(UsageEvent.FIRST_PAGE_LOAD_OF_SESSION, new AppboyEventAttribute(settings, UsageEvent.FIRST_PAGE_LOAD_OF_SESSION));
        prefHandlers.put(UsageEvent.FB_NOTIFICATIONS_TOGGLE_ENABLE, new AppboyEventAttribute(settings, UsageEvent.FB_NOTIFICATIONS_TOGGLE_ENABLE));
        prefHandlers.put(UsageEvent.BACK_FROM_PUSH_ARTICLE, new AppboyEventAttribute(settings, UsageEvent.BACK_FROM_PUSH_ARTICLE));
        prefHandlers.put(UsageEvent.START_PAGE_WITH_WIFI, new AppboyEventAttribute(settings, UsageEvent.START_PAGE_WITH_WIFI));

        // Changed only through EventListener's NodeOpenTask handler, which casts this entry to
        // AppboyIncrementAttribute.
        prefHandlers.put(UsageEvent.SPEED_DIAL_TAPPED, new AppboyIncrementAttribute(settings, UsageEvent.SPEED_DIAL_TAPPED, 0, 10));

        // Built directly as AppboyAttribute rather than a PrefHandler subclass; TurboDataUpdater
        // sets them every minute, the first two in megabytes from toMegabytes.
        prefHandlers.put(UsageEvent.SAVED_DATA_TURBO, new AppboyAttribute<Float>(settings, UsageEvent.SAVED_DATA_TURBO, 0f, 10));
        prefHandlers.put(UsageEvent.TOTAL_DATA_TURBO, new AppboyAttribute<Float>(settings, UsageEvent.TOTAL_DATA_TURBO, 0f, 10));
        prefHandlers.put(UsageEvent.SAVED_PERCENTAGE_TURBO, new AppboyAttribute<Integer>(settings, UsageEvent.SAVED_PERCENTAGE_TURBO, 0, 10));

        // From here on each attribute starts from its saved preference value and writes every
        // accepted change back to the analytics preferences.
        prefHandlers.put(UsageEvent.SYNC_ENABLED, new BooleanPrefHandler(settings, UsageEvent.SYNC_ENABLED));
        prefHandlers.put(UsageEvent.NIGHT_MODE, new BooleanPrefHandler(settings, UsageEvent.NIGHT_MODE));
        prefHandlers.put(UsageEvent.COMPRESSION_MODE, new StringPrefHandler(settings, UsageEvent.COMPRESSION_MODE));
        prefHandlers.put(UsageEvent.INAPP_MESSAGE_VERSION, new IntPrefHandler(settings, UsageEvent.INAPP_MESSAGE_VERSION));
        prefHandlers.put(UsageEvent.AD_BLOCKING_ENABLED, new BooleanPrefHandler(settings, UsageEvent.AD_BLOCKING_ENABLED));
        prefHandlers.put(UsageEvent.BRANDING, new StringPrefHandler(settings, UsageEvent.BRANDING));
        prefHandlers.put(UsageEvent.OEM_BUILD, new BooleanPrefHandler(settings, UsageEvent.OEM_BUILD));
        prefHandlers.put(UsageEvent.DISCOVER_CATEGORIES, new StringPrefHandler(settings, UsageEvent.DISCOVER_CATEGORIES));
        prefHandlers.put(UsageEvent.ADS_BLOCKED, new LongPrefHandler(settings, UsageEvent.ADS_BLOCKED));
        prefHandlers.put(UsageEvent.NUM_CRASHES, new IntPrefHandler(settings, UsageEvent.NUM_CRASHES));
        prefHandlers.put(UsageEvent.RATE_DIALOG_SHOW_COUNT, new IntPrefHandler(settings, UsageEvent.RATE_DIALOG_SHOW_COUNT));
        prefHandlers.put(UsageEvent.UI_LAYOUT, new StringPrefHandler(settings, UsageEvent.UI_LAYOUT));
        prefHandlers.put(UsageEvent.NEWS_BACKEND, new StringPrefHandler(settings, UsageEvent.NEWS_BACKEND));
        prefHandlers.put(UsageEvent.FB_NOTIFICATIONS_ENABLED, new BooleanPrefHandler(settings, UsageEvent.FB_NOTIFICATIONS_ENABLED));
        prefHandlers.put(UsageEvent.NEWSFEED_CATEGORIES, new StringPrefHandler(settings, UsageEvent.NEWSFEED_CATEGORIES));
        prefHandlers.put(UsageEvent.SAVED_DATA_PERCENTAGE, new IntPrefHandler(settings, UsageEvent.SAVED_DATA_PERCENTAGE));
        prefHandlers.put(UsageEvent.CHROMIUM_WEBVIEW_VERSION, new StringPrefHandler(settings, UsageEvent.CHROMIUM_WEBVIEW_VERSION));
        prefHandlers.put(UsageEvent.WEBVIEW_CAPABILITY, new IntPrefHandler(settings, UsageEvent.WEBVIEW_CAPABILITY));
        prefHandlers.put(UsageEvent.NEWS_VIDEOS_SUPPORTED, new BooleanPrefHandler(settings, UsageEvent.NEWS_VIDEOS_SUPPORTED));
        prefHandlers.put(UsageEvent.NEWS_LOCALE, new StringPrefHandler(settings, UsageEvent.NEWS_LOCALE));
        prefHandlers.put(UsageEvent.APP_VERSION, new StringPrefHandler(settings, UsageEvent.APP_VERSION));

        // Added after the fixed entries; an EnumMap iterates by UsageEvent declaration order
        // regardless of insertion order, which is the order updateAll flushes in.
        for (Map.Entry<String, UsageEvent> e : installedApps.entrySet()) {
            UsageEvent event = e.getValue();
            prefHandlers.put(event, new BooleanPrefHandler(settings, event));
        }
    }

    /**
     * Rounds to one decimal megabyte: 1,572,864 bytes is 1.5 MB, times 10 is 15, rounded 15,
     * divided by 10 gives 1.5; 1,100,000 bytes gives 1.049, then 10.49, rounded 10, so 1.0.
     */
    static float toMegabytes(long bytes) {
        return (float) Math.round(bytes / (1024 * 1024.f) * 10.0f) / 10.0f;
    }

    final void updateDiscoverCategories(List<String> categorieList) {
        UsageEvent attr = UsageEvent.DISCOVER_CATEGORIES;
        String str;
        // Checked first, so "N/A" is recorded even when a non-empty list is passed.
        if (AppEnvironment.getFeatureManager().getSource() == NewsSource.None) {
            str = "N/A";
        } else if (categorieList == null || categorieList.isEmpty()) {
            str = "0";
        } else {
            // A TreeSet drops duplicates and sorts, so the list [b, a, b] is recorded as "a,b".
            SortedSet<String> localeSet = new TreeSet<String>();
            for (String category : categorieList) {
                localeSet.add(category);
            }
            str = TextUtils.join(",", localeSet);
        }
        setValue(attr, str);
    }

    void updateNightMode() {
        Boolean mode = AppEnvironment.getSettingsManager().getBoolean("night_mode");
        setValue(UsageEvent.NIGHT_MODE, mode);
    }

    void updateSyncEnabled() {
        UsageEvent ev = UsageEvent.SYNC_ENABLED;
        AppContext.syncManager();
        boolean syncEnabled = AccountState.isSyncEnabled();
        setValue(ev, syncEnabled);
    }

    /**
     * Adds one to the counter for attr and, when key is non-null, stores key=value in its
     * attribute bag, creating the bag on first use; nothing happens when tracking is off, attr has
     * no entry, or the entry is not an AppboyEventAttribute.
     */
    void recordEvent(UsageEvent attr, String key, String value) {
        if (!settings.feedEnabled) return;
        AppboyEventAttribute event = null;
        try {
            event = (AppboyEventAttribute) prefHandlers.get(attr);
        } catch (ClassCastException e) {
        }
        if (event != null) {
            event.setValue(event.value + 1);
            if (key != null) {
                if (event.attributes == null) {
                    event.attributes = new AttributeBag();
                }
                event.attributes.put(key, value);
            }
            // The counter is logged and runPending runs whether or not this flush happened.
            if (AppboyFragment.isAppboyReady(settings)) {
                event.flushNow();
            }
            AppboyFragment.logEventAttribute(event);
            saver.runPending();
        }
    }

    void updateCompressionMode() {
        String mode;
        // OBML maps to "extreme", TURBO to "high", AUTO to "auto", and any other mode to an empty
        // string.
        switch (AppEnvironment.getSettingsManager().getCompressionMode()) {
            case OBML:
                mode = "extreme";
                break;
            case TURBO:
                mode = "high";
                break;
            case AUTO:
                mode = "auto";
                break;
            default:
                mode = "";
                break;
        }
        setValue(UsageEvent.COMPRESSION_MODE, mode);

        // Ad blocking is refreshed too, so every compression change also updates
        // AD_BLOCKING_ENABLED.
        updateAdBlocking();
    }

    void updateAdBlocking() {
        boolean enabled = AppEnvironment.getSettingsManager().getBoolean("obml_ad_blocking");
        setValue(UsageEvent.AD_BLOCKING_ENABLED, enabled);
    }

    /**
     * T is unchecked: the cast below tests only for AppboyAttribute, so callers must pass the type
     * the attribute was built with, such as Float for SAVED_DATA_TURBO or Long for ADS_BLOCKED.
     * The result of attr.setValue is not checked; logging, flushing and runPending follow in every
     * case.
     */
    final <T> void setValue(UsageEvent e, T value) {
        if (!settings.feedEnabled) return;
        AppboyAttribute<T> attr = null;
        try {
            attr = (AppboyAttribute<T>) prefHandlers.get(e);
        } catch (ClassCastException ex) {
        }
        if (attr == null) return;
        attr.setValue(value);
        AppboyFragment.logAttribute(attr);
        if (AppboyFragment.isAppboyReady(settings)) {
            // Flushes with false here, whereas updateAll flushes with true.
            attr.flush(false);
        }
        saver.runPending();
    }

    /**
     * The layout is a DeviceType constant (PHONE or TABLET). A layout
     * that matches neither case records nothing and keeps the previous value.
     */
    void updateUiLayout() {
        UsageEvent attr = UsageEvent.UI_LAYOUT;
        int layout = AppEnvironment.getSettingsManager().getDeviceType();
        switch (layout) {
            case DeviceType.PHONE:
                setValue(attr, "Classic");
                break;
            case DeviceType.TABLET:
                setValue(attr, "Tablet");
                break;
        }
    }

    void updateFbNotifications() {
        boolean enabled = FacebookPushManager.isFeatureEnabled();
        setValue(UsageEvent.FB_NOTIFICATIONS_ENABLED, enabled);
    }

    void updateNewsfeedCategories() {
        List<FeedCategory> categoryList;
        // Returns without recording when the category state holds no value; an empty category list
        // records an empty string.
        CityCache cityCache = AppContext.getNewsFeeds().getNewsFeed().getCategoryState().value;
        if (cityCache != null) {
            categoryList = new ArrayList<FeedCategory>(cityCache.categories);
        } else {
            return;
        }
        // Sorting a copy by categoryId leaves the cached list untouched; ids c, a, b are joined
        // below as "a,b,c".
        Collections.sort(categoryList, new Comparator<FeedCategory>() {
            @Override
            public int compare(FeedCategory p1, FeedCategory p2) {
                return p1.categoryId.compareTo(p2.categoryId);
            }
        });

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < categoryList.size(); i++) {
            String id = categoryList.get(i).categoryId;
            builder.append(id);
            // A comma goes between ids only, never after the last one.
            if (i < categoryList.size() - 1) {
                builder.append(",");
            }
        }
        setValue(UsageEvent.NEWSFEED_CATEGORIES, builder.toString());
    }

    /**
     * Flushes every non-counter attribute with true, checking readiness per entry, so nothing is
     * flushed while not ready.
     */
    final void updateAll() {
        if (!settings.feedEnabled) return;
        for (Toggleable<?> toggleable : prefHandlers.values()) {
            if (AppboyFragment.isAppboyReady(settings) && !(toggleable instanceof AppboyEventAttribute)) {
                toggleable.flush(true);
            }
        }
    }

    public final void setEnabled(boolean enable) {
        // Repeating the current state returns at once, so setEnabled alone never registers the
        // listener twice.
        if (enabled == enable) return;
        enabled = enable;
        if (enabled) {
            EventBus.register(listener);
            AppContext.getSettings().addListener(tabObserver);
        } else {
            EventBus.unregister(listener);
            AppContext.getSettings().subscribers.remove(tabObserver);
            // After detaching, non-counter attributes get a final flush.
            updateAll();
        }
    }

    void updateWebviewVersion() {
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        String ver = webView != null ? webView.versionName : null;
        // Records "0" when there is no current WebView package or it has no version name.
        setValue(UsageEvent.CHROMIUM_WEBVIEW_VERSION, ver == null ? "0" : ver);
    }

    /**
     * Records "None" when there is no news source, else the source (Discover or Newsfeed). Any
     * other source leaves the previous value unchanged.
     */
    void updateNewsBackend() {
        if (AppEnvironment.getFeatureManager().getSource() == NewsSource.None) {
            setValue(UsageEvent.NEWS_BACKEND, "None");
        } else {
            switch (AppEnvironment.getFeatureManager().getSource()) {
                case Discover:
                    setValue(UsageEvent.NEWS_BACKEND, "Discover");
                    break;
                case NewsFeed:
                    setValue(UsageEvent.NEWS_BACKEND, "Newsfeed");
                    break;
            }
        }
    }

}
