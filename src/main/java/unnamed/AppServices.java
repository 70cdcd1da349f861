/*
 * Holds the application's shared services as static singletons, each created the first time its
 * getter runs, together with one background thread pool and a serial executor that runs on that
 * pool. init(Context) must run first: it stores the application context and builds appCache.
 * Getters that lock on appCache would throw a NullPointerException before that. Getters that pass
 * appContext to a constructor would pass null. Most getters follow one of two patterns: create the
 * object inside synchronized (appCache), or call MainThread.prepare() and then do an unlocked null
 * check. Many methods are extra names that delegate to another getter and return the same
 * instance.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Keeps references to different application wide services **/
public class AppServices {

    /**
     * Set only by init(Context). Every getter that reads it returns or passes on this same
     * application context.
     */
    protected static Context appContext;
    /**
     * Built by init(Context). Besides supplying cached feature values, it is the monitor that many
     * lazy getters below lock on, so it must be non-null before any of them run.
     */
    protected static AppCache appCache;

    private static ConnectivityManager connectivityManager;
    private static TelephonyManager telephonyManager;
    private static ActivityManager activityManager;
    private static Settings settings;
    private static FavoriteManager resourceHolder;
    private static SettingsStore settingsStore;
    private static StartPageCardManager cardFactory;
    /**
     * Created on first use, usable before init(); its handler takes the looper of that thread (the
     * launcher's main thread), not that of a background task that happens to load this class.
     */
    private static MainThreadScheduler defaultTaskHolder;
    private static ActionEntry accountStore;
    private static CrashReporter cacheStore;
    private static SyncManager syncManager;
    private static AdManager adManager;
    private static ContactLookup contactsFetcher;
    private static SessionManager sessionManager;
    private static ProviderRegistry providerRegistry;
    private static PermissionManager permissionManager;
    private static UsageStats usageStats;
    /**
     * Unlike most services, this counter is created when the class loads, so getHistoryStats()
     * works even before init(Context).
     */
    private static final PrefCounter historyStats = new PrefCounter("history_opened");
    private static HintManager hintManager;
    private static NewsConfigService newsConfigService;
    private static ItemEventTracker itemEventTracker;
    private static EngagementCardStore engagementCardStore;
    private static FacebookNotificationBar facebookNotificationBar;
    private static VideoHubManager videoHubManager;
    private static NavigationTracker navigationTracker;
    private static TaskGate taskGate;
    private static PushReceiverRegistration pushReceiver;
    private static ItemStateTracker itemStateTracker;
    private static StartupTracer startupTracer;
    private static DownloadListManager downloadManager;
    private static PresenterCache presenterCache;
    private static AdapterCache adapterCache;
    private static CardService cardService;
    private static ClipboardState clipboardState;
    private static AccountState accountState;
    private static SessionRestoreState sessionRestoreState;
    private static BottomSheetTracker bottomSheetTracker;
    private static StreamManager streamManager;
    private static PushManager pushManager;
    private static ThumbnailLoader thumbnailLoader;
    private static SearchHistory searchHistory;
    private static HubsManager hubsManager;
    private static FacebookPushManager facebookPushManager;
    private static PushTokenManager gcmRegistrar;
    private static RequestQueue requestQueue;
    private static PowerIdleMonitor idleMonitor;
    private static ConnectivityMonitor connectivityMonitor;
    private static CurrentItemRegistry currentItemRegistry;

    /**
     * The background pool uses this factory, so its threads are named "Background #1", "Background
     * #2" and so on, at THREAD_PRIORITY_BACKGROUND.
     */
    private static final ThreadFactory backgroundThreadFactory = new NamedThreadFactory("Background");
    private static final ExecutorService backgroundExecutor;
    private static final ExecutorService serialExecutor;

    static {
        // Starts from one thread fewer than the processor count and passes it through
        // AppUtils.clamp with the bounds 2 and 4.
        int coreThreads = AppUtils.clamp(Runtime.getRuntime().availableProcessors() - 1, 2, 4);
        // Core and maximum sizes are equal and the queue below is unbounded, so the pool never
        // adds threads past the core count; extra tasks wait in the queue.
        int maxThreads = coreThreads;
        ThreadPoolExecutor executor = new BackgroundThreadPool(
                coreThreads,
                maxThreads,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                backgroundThreadFactory);
        // Lets even core threads end after the pool's 30-second idle time, so an idle app keeps no
        // background threads alive.
        executor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast the service back and
        // change its pool sizes.
        backgroundExecutor = Executors.unconfigurableExecutorService(executor);
        // Runs submitted tasks one at a time and in order, on the threads of the shared pool
        // rather than on a thread of its own.
        serialExecutor = new SerialExecutor(backgroundExecutor);
    }

    /**
     * Calling this again replaces the context and builds a new AppCache, so getters that lock on
     * appCache would from then on lock on the new object.
     */
    public static void init(Context context) {
        appContext = context;
        appCache = new AppCache(context);
    }

    /** Called from the application's constructor, before init(Context). */
    public static void init(StartupTracer tracer) {
        // Only stores the tracer; getStartupTracer() returns null until this runs.
        startupTracer = tracer;
    }

    public static StartupTracer getStartupTracer() {
        return startupTracer;
    }

    /**
     * Looks up the system service once under the appCache lock and keeps it, so later calls return
     * the stored instance. The telephony and activity manager getters below follow the same
     * pattern.
     */
    public static ConnectivityManager getConnectivityManager() {
        synchronized (appCache) {
            if (connectivityManager == null)
                connectivityManager = (ConnectivityManager) appContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static TelephonyManager getTelephonyManager() {
        synchronized (appCache) {
            if (telephonyManager == null)
                telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    public static ActivityManager getActivityManager() {
        synchronized (appCache) {
            if (activityManager == null)
                activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Other names of getAppContext. */
    public static Context getContext() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static Context context() {
        return appContext;
    }

    /** Another name of getAppContext, which callers hand to message bars. */
    public static Context getUiContext() {
        return appContext;
    }

    /**
     * Created at class load. The class has no instance state, so this object only gives
     * instance-style access to the static members.
     */
    private static final AppServices instance = new AppServices();

    /** For callers that reach the services through an instance; every member is static. */
    public static AppServices getFiqService() {
        return instance;
    }

    /**
     * Called at application start on the main thread: creates the settings and the download
     * manager, which loads the stored downloads.
     */
    public static void preloadServices() {
        // Calling both getters forces their lazy creation now; the first getDownloadManager() call
        // also posts the stored-download load to the main thread.
        getSettings();
        getDownloadManager();
    }

    /** For code that may run before the application has called init(Context). */
    public static void ensureInitialized() {
        // Fails early with a clear message instead of the NullPointerException a later getter
        // would hit.
        if (appContext == null) {
            throw new IllegalStateException("AppServices.init(Context) has not run");
        }
    }

    /**
     * Same check as ensureInitialized(); it initializes nothing itself.
     */
    public static void initialize() {
        ensureInitialized();
    }

    /** The application's private data directory. */
    public static File getDataDir() {
        // Builds a new File from the application info on each call.
        return new File(appContext.getApplicationInfo().dataDir);
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static SharedPreferences getSharedPreferences(PrefsKey key) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
        return appContext.getSharedPreferences(key.prefName, 0);
    }

    public static SharedPreferences getPrefs(PrefsKey key) {
        return getSharedPreferences(key);
    }

    public static SharedPreferences getPreferences(PrefsKey key) {
        return getSharedPreferences(key);
    }

    /** PreferenceCategory names the same files as PrefsKey. */
    public static SharedPreferences getPreferences(PreferenceCategory category) {
        // Uses the category's value as the file name, so a category and a PrefsKey naming the same
        // file get the same preferences.
        return appContext.getSharedPreferences(category.value, 0);
    }

    public static SharedPreferences getPrefs(PreferenceCategory category) {
        return getPreferences(category);
    }

    /** Writes the analytics preferences' pending apply() edits to disk now (FeatureUsageTracker). */
    public static void flushPreferences() {
        // The editor has no changes, but commit() writes synchronously, so this call blocks the
        // caller until the write finishes.
        getPreferences(PreferenceCategory.ANALYTICS).edit().commit();
    }

    public static SharedPreferences preferences(PreferenceCategory category) {
        return getPreferences(category);
    }

    public static Settings getSettings() {
        // Runs before the null check. The check and assignment below take no lock, unlike the
        // getters guarded by appCache.
        MainThread.prepare();
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    public static FavoriteManager getResourceHolder() {
        synchronized (appCache) {
            if (resourceHolder == null) {
                // Reads resources through appCache's context rather than appContext.
                resourceHolder = new SpeedDialStore(appCache.context.getResources());
            }
        }
        return resourceHolder;
    }

    public static SettingsStore getSettingsStore() {
        synchronized (appCache) {
            if (settingsStore == null) {
                // DeferredInitTask later calls init(appContext) on this store during its
                // native-library step.
                settingsStore = new BookmarkTree();
            }
        }
        return settingsStore;
    }

    /**
     * Each call returns the same card manager, built once around a new CardParser.
     */
    public static StartPageCardManager getLoader() {
        synchronized (appCache) {
            if (cardFactory == null) {
                // The CardParser is built only together with the manager, so there is one of each
                // per process.
                cardFactory = new StartPageCardManager(new CardParser());
            }
        }
        return cardFactory;
    }

    public static StartPageCardManager getCardManager() {
        return getLoader();
    }

    /**
     * Locks on the AppServices class, not on appCache, so it works before init(Context) has run.
     */
    public static synchronized MainThreadScheduler getTaskHolder() {
        if (defaultTaskHolder == null) {
            defaultTaskHolder = new MainThreadScheduler();
        }
        return defaultTaskHolder;
    }

    /**
     * Same locked lazy creation as the other appCache getters; every caller shares one
     * ActionEntry.
     */
    public static ActionEntry getAccountStore() {
        synchronized (appCache) {
            if (accountStore == null)
                accountStore = new ActionEntry();
        }
        return accountStore;
    }

    /**
     * NativeLoadTask stores its Breakpad configuration on the instance returned here.
     */
    public static CrashReporter getCacheStore() {
        synchronized (appCache) {
            if (cacheStore == null)
                cacheStore = new CrashReporter();
        }
        return cacheStore;
    }

    /** The signed-in sync user (OspStatsProvider reports its status): the sync manager. */
    public static SyncManager getUserStore() {
        return getSyncManager();
    }

    /**
     * getUserStore, getEsoService, getSyncService and syncManager all delegate here and get this
     * one instance.
     */
    public static SyncManager getSyncManager() {
        synchronized (appCache) {
            if (syncManager == null) {
                syncManager = new SyncManager();
            }
        }
        return syncManager;
    }

    /** The app's HTTP request queue (RequestQueue.submit); created on the main thread. */
    public static RequestQueue getRequestQueue() {
        // Same pattern as getSettings(): MainThread.prepare() first, then an unlocked lazy
        // creation.
        MainThread.prepare();
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }

    /** The queue that runs image and ad fetches: the same RequestQueue. */
    public static RequestQueue getRequestManager() {
        return getRequestQueue();
    }

    /** The tab manager: the browser fragment while it exists, else null. */
    public static com.opera.android.browser.BrowserFragment getTabManager() {
        // Not cached here; each call asks BrowserFragment for its current instance, which may be
        // null.
        return com.opera.android.browser.BrowserFragment.getInstance();
    }

    /** The ad event tracker that ad sources report added and removed ads to. */
    public static ItemEventTracker getIfsService() {
        return getItemEventTracker();
    }

    /** The sync service that synced favorites use; SpeedDialStore makes sure it exists. */
    public static SyncManager getEsoService() {
        return getSyncManager();
    }

    /** The push token manager: FacebookPushManager and sync listen to its token changes. */
    public static PushTokenManager getGcmRegistrar() {
        MainThread.prepare();
        if (gcmRegistrar == null) {
            gcmRegistrar = new PushTokenManager(appContext);
        }
        return gcmRegistrar;
    }

    public static AdManager getAdManager() {
        MainThread.prepare();
        if (adManager == null)
            adManager = new AdManager(appContext);
        return adManager;
    }

    public static ContactLookup getContactLookup() {
        MainThread.prepare();
        if (contactsFetcher == null)
            contactsFetcher = new ContactLookup(appContext);
        return contactsFetcher;
    }

    public static SessionManager getSessionManager() {
        MainThread.prepare();
        if (sessionManager == null)
            sessionManager = new SessionManager();
        return sessionManager;
    }

    public static ProviderRegistry getProviderRegistry() {
        MainThread.prepare();
        if (providerRegistry == null)
            providerRegistry = new ProviderRegistry(appContext);
        return providerRegistry;
    }

    public static PermissionManager getPermissionManager() {
        MainThread.prepare();
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        return permissionManager;
    }

    public static HintManager getHintManager() {
        MainThread.prepare();
        if (hintManager == null) {
            hintManager = new HintManager();
        }
        return hintManager;
    }

    private static NewsFeedPrefs newsServerConfig;

    /** The news server config (its hosts and news locale), as observers follow it. */
    public static synchronized NewsFeedPrefs getConfigManager() {
        if (newsServerConfig == null) {
            // Guarded by the class lock, which it shares with getNewsConfigService() and
            // getTaskHolder(), not by appCache.
            newsServerConfig = new NewsFeedPrefs(getAppContext());
        }
        return newsServerConfig;
    }

    /** The news config service: which news backend the current country gets (NewsSourceTracker). */
    public static synchronized NewsConfigService getNewsConfigService() {
        if (newsConfigService == null) {
            // The service is added as a stream manager listener only in this creation branch, so
            // it is registered once; getStreamManager() may create the stream manager at this
            // point too.
            newsConfigService = new NewsConfigService();
            getStreamManager().addListener(newsConfigService);
        }
        return newsConfigService;
    }

    public static <T extends MigrationContext> T getCached(FeatureId featureId) {
        return appCache.getCachedValue(featureId);
    }

    public static <T extends MigrationContext> T getCachedIfEnabled(FeatureId featureId) {
        // Returns null when DimensionUtils.isEnabled reports the feature off, without reading the
        // cache.
        return DimensionUtils.isEnabled(featureId) ? appCache.getCachedValue(featureId) : null;
    }

    public static ThreadFactory getBackgroundThreadFactory() {
        return backgroundThreadFactory;
    }

    public static ThreadFactory createThreadFactory(String category) {
        // Each call returns a new factory with its own counter, so two factories for the same
        // category both number their threads from #1.
        return new NamedThreadFactory(category);
    }

    public static ThreadFactory createLowPriorityThreadFactory(String category) {
        // Threads from this factory run at THREAD_PRIORITY_DEFAULT, a higher priority than the
        // THREAD_PRIORITY_BACKGROUND that createThreadFactory uses.
        return new NamedThreadFactory(category, Process.THREAD_PRIORITY_DEFAULT);
    }

    public static ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * Same pool as getBackgroundExecutor(); getTaskExecutor() and getJobExecutor() also return it.
     */
    public static ExecutorService getExecutor() {
        return backgroundExecutor;
    }

    public static ExecutorService getSerialExecutor() {
        // Tasks submitted here share the pool's threads with the plain executor but never overlap
        // each other.
        return serialExecutor;
    }

    public static File getOperaDir() {
        // Context.getDir creates the "opera" directory under the app's data if it does not exist
        // yet.
        return appContext.getDir("opera", Context.MODE_PRIVATE);
    }

    public static ItemEventTracker getItemEventTracker() {
        MainThread.prepare();
        if (itemEventTracker == null) {
            // The tracker handed out here is a ClickableTabPresenter.
            itemEventTracker = new ClickableTabPresenter();
        }
        return itemEventTracker;
    }

    public static CurrentItemRegistry getCurrentItemRegistry() {
        synchronized (appCache) {
            if (currentItemRegistry == null) {
                currentItemRegistry = new CurrentItemRegistry();
            }
        }
        return currentItemRegistry;
    }

    public static ItemStateTracker getItemStateTracker() {
        MainThread.prepare();
        if (itemStateTracker == null) {
            itemStateTracker = new ItemStateTracker();
        }
        return itemStateTracker;
    }

    public static EngagementCardStore getEngagementCardStore() {
        MainThread.prepare();
        if (engagementCardStore == null) {
            engagementCardStore = new EngagementCardStore();
        }
        return engagementCardStore;
    }

    public static BottomSheetTracker bottomSheetTracker() {
        synchronized (appCache) {
            if (bottomSheetTracker == null) {
                bottomSheetTracker = new BottomSheetTracker();
            }
        }
        return bottomSheetTracker;
    }

    public static FacebookNotificationBar getFacebookNotificationBar() {
        synchronized (appCache) {
            if (facebookNotificationBar == null) {
                facebookNotificationBar = new FacebookNotificationBar();
            }
        }
        return facebookNotificationBar;
    }

    public static VideoHubManager getVideoHubManager() {
        MainThread.prepare();
        if (videoHubManager == null) {
            videoHubManager = new VideoHubManager(AppServices.getAppContext());
        }
        return videoHubManager;
    }

    public static DownloadListManager getDownloadManager() {
        synchronized (appCache) {
            // The post below sits in the same locked creation branch, so only one manager is built
            // and its startup runnable is posted once.
            if (downloadManager == null) {
                downloadManager = new DownloadListManager(appContext);
                // Loads the stored downloads once, on the main thread.
                MainThread.post(downloadManager.startupRunnable);
            }
        }
        return downloadManager;
    }

    /** Another name of getDownloadManager. */
    public static DownloadListManager getFdiStore() {
        return getDownloadManager();
    }

    public static ThumbnailLoader getThumbnailLoader() {
        MainThread.prepare();
        if (thumbnailLoader == null) {
            thumbnailLoader = new ThumbnailLoader();
        }
        return thumbnailLoader;
    }

    public static SearchHistory getSearchHistory() {
        MainThread.prepare();
        if (searchHistory == null) {
            searchHistory = new SearchHistory();
        }
        return searchHistory;
    }

    public static HubsManager getHubsManager() {
        MainThread.prepare();
        if (hubsManager == null) {
            hubsManager = new HubsManager();
        }
        return hubsManager;
    }

    public static HubsManager hubs() {
        return getHubsManager();
    }

    public static FacebookPushManager getFacebookPushManager() {
        synchronized (appCache) {
            if (facebookPushManager == null) {
                facebookPushManager = new FacebookPushManager(appContext);
            }
        }
        return facebookPushManager;
    }

    /** The shared section wrappers of CachedItemHolder. */
    public static AdapterCache getAdapterCache() {
        MainThread.prepare();
        if (adapterCache == null) {
            adapterCache = new AdapterCache();
        }
        return adapterCache;
    }

    public static PresenterCache presenterCache() {
        MainThread.prepare();
        if (presenterCache == null) {
            presenterCache = new PresenterCache();
        }
        return presenterCache;
    }

    /** Null while no host config or device id is available; a later call tries again. */
    public static PushManager getPushManager() {
        MainThread.prepare();
        if (pushManager == null) {
            pushManager = PushManager.create();
        }
        return pushManager;
    }

    public static CardService getCardService() {
        MainThread.prepare();
        if (cardService == null) {
            cardService = new CardService();
        }
        return cardService;
    }

    public static StreamManager getStreamManager() {
        // getNewsFeeds, getNewsManager, getNewsServices, getFeedRegistry, getFeedSettingsProvider
        // and getContent all return this same instance.
        MainThread.prepare();
        if (streamManager == null) {
            streamManager = new StreamManager();
        }
        return streamManager;
    }

    /** Other names of getStreamManager, which holds the news and discover feeds. */
    public static StreamManager getNewsFeeds() {
        return getStreamManager();
    }

    public static StreamManager getNewsManager() {
        return getStreamManager();
    }

    public static StreamManager getNewsServices() {
        return getStreamManager();
    }

    public static StreamManager getFeedRegistry() {
        return getStreamManager();
    }

    public static StreamManager getFeedSettingsProvider() {
        return getStreamManager();
    }

    /**
     * Created at class load, like historyStats, so it needs no init(Context).
     */
    private static final ContextEventEmitter eventHandler = new ContextEventEmitter();

    /** The news cards' context handler: ad load/close stats, and how far the carousels scrolled. */
    public static ContextEventEmitter getEventHandler() {
        return eventHandler;
    }

    public static StreamManager getContent() {
        return getStreamManager();
    }

    public static ClipboardState getClipboardState() {
        MainThread.prepare();
        if (clipboardState == null) {
            clipboardState = new ClipboardState();
        }
        return clipboardState;
    }

    public static AccountState getAccountState() {
        MainThread.prepare();
        if (accountState == null) {
            accountState = new AccountState();
        }
        return accountState;
    }

    public static AccountState accountState() {
        return getAccountState();
    }

    public static SessionRestoreState getSessionRestoreState() {
        MainThread.prepare();
        if (sessionRestoreState == null) {
            sessionRestoreState = new SessionRestoreState();
        }
        return sessionRestoreState;
    }

    /** Other names of existing services. */
    public static ItemStateTracker getItemTracker() {
        return getItemStateTracker();
    }

    public static SyncManager getSyncService() {
        return getSyncManager();
    }

    public static SyncManager syncManager() {
        return getSyncManager();
    }

    public static PermissionManager getPermissionRequester() {
        return getPermissionManager();
    }

    public static PermissionManager getPermissions() {
        return getPermissionManager();
    }

    /** Opens the system's settings screens (overlay permission for night mode). */
    public static PermissionManager getSettingsLauncher() {
        return getPermissionManager();
    }

    public static UsageStats getUsageStats() {
        // Created on first use, without the appCache lock or the MainThread.prepare() call that
        // most other getters make.
        if (usageStats == null) {
            usageStats = new UsageStats();
        }
        return usageStats;
    }

    /** How often the history screen was opened from the main menu. */
    public static PrefCounter getHistoryStats() {
        return historyStats;
    }

    public static ExecutorService getTaskExecutor() {
        return backgroundExecutor;
    }

    public static ExecutorService getJobExecutor() {
        return backgroundExecutor;
    }

    public static NavigationTracker getNavigationTracker() {
        MainThread.prepare();
        if (navigationTracker == null) {
            navigationTracker = new NavigationTracker();
        }
        return navigationTracker;
    }

    /** The device idle (Doze) monitor, created on first request. */
    public static PowerIdleMonitor getIdleMonitor() {
        synchronized (appCache) {
            if (idleMonitor == null) {
                idleMonitor = new PowerIdleMonitor(appContext);
            }
        }
        return idleMonitor;
    }

    /** True while the device is in Doze (device idle mode). */
    public static boolean isDozing() {
        // Creates the idle monitor on first use if needed, then asks it for its current state.
        return getIdleMonitor().isIdle();
    }

    /** The network state monitor, created on first request. */
    public static ConnectivityMonitor getConnectivityMonitor() {
        synchronized (appCache) {
            if (connectivityMonitor == null) {
                connectivityMonitor = new ConnectivityMonitor();
            }
        }
        return connectivityMonitor;
    }

    /** Other names of getConnectivityMonitor. */
    public static ConnectivityMonitor getNetworkMonitor() {
        return getConnectivityMonitor();
    }

    public static ConnectivityMonitor getNetworkManager() {
        return getConnectivityMonitor();
    }

    /** The current network state, as the connectivity monitor last published it. */
    public static NetworkSnapshot getNetworkSnapshot() {
        // Creates the connectivity monitor if needed; the snapshot itself comes from the monitor.
        return getConnectivityMonitor().getNetworkSnapshot();
    }

    public static ConnectivityMonitor getConnectivity() {
        return getConnectivityMonitor();
    }

    public static TaskGate getTaskGate() {
        synchronized (appCache) {
            if (taskGate == null) {
                taskGate = new TaskGate();
            }
        }
        return taskGate;
    }

    public static void startReceiver() {
        // Builds the registration only once; a second call while one is held does nothing.
        if (pushReceiver == null) {
            pushReceiver = new PushReceiverRegistration(appContext);
        }
    }

    public static void stopReceiver() {
        // Unregisters the held receiver and clears it, so the same receiver is never unregistered
        // twice. It then drops the registration so the next startReceiver() builds a fresh one.
        // Does nothing if no registration is held.
        if (pushReceiver != null) {
            PushReceiverRegistration module = pushReceiver;
            if (module.receiver != null) {
                module.context.unregisterReceiver(module.receiver);
                module.receiver = null;
            }

            pushReceiver = null;
        }
    }
}
