/*
 * Coordinates ads: caches AdInstance objects by placement and root URL, prepares a fallback pool
 * ad and an interstitial, and decides when a page load may show an interstitial. Showing is gated
 * by shared state. start sets started and consent, which isReady requires. busy starts true and is
 * cleared eight seconds after construction or ten seconds after a show. inCooldown is set by
 * startCooldown and cleared a minute later. AdEventHandler, registered at the end of the
 * constructor, calls tryShowAd on each load start and startCooldown when an ad closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class AdManager {
    /**
     * Delays in milliseconds: 5000 before the first interstitial is prepared, 8000 before busy
     * first clears, 10000 of busy after a shown interstitial, and 60000 of cooldown.
     */
    private static final long initialDelay = TimeUnit.SECONDS.toMillis(5);
    private static final long refreshDelay = TimeUnit.SECONDS.toMillis(8);
    private static final long stopDelay = TimeUnit.SECONDS.toMillis(10);
    private static final long reloadInterval = TimeUnit.MINUTES.toMillis(1);
    /**
     * Sentinel key, compared by identity, meaning no caching: getCachedAd returns null for it and
     * cacheAd ignores it.
     */
    public static final AdKey emptyKey = new AdKey((byte) 0);
    public final Context context;
    public final TimingTracker adState = new TimingTracker();
    public final ScrollAdLoader adTracker = new ScrollAdLoader();
    public final ConfigManager configManager = new ConfigManager();
    public final AdLoadRegistry adCache = new AdLoadRegistry();
    /**
     * Ad loader instance.
     */
    public final AdCacheLoader adLoader = new AdCacheLoader(adCache);
    /**
     * Weak values let unused instances be collected; entries whose referent is gone are dropped
     * lazily by getCachedAd, or all at once by removeExpiredAds.
     */
    final Map<AdKey, WeakReference<AdInstance>> adsByKey = new HashMap<>();
    /** The interstitial last prepared, held so that tryShowAd finds it loaded in adsByKey. */
    private AdInstance preparedInterstitial;
    public final LazyValue<AdEventStats> lazyStats = new LazyValue<AdEventStats>() {
        @Override
        protected final AdEventStats create() {
            return new AdEventStats();
        }
    };

    public final ItemEventTracker config;
    public final AdSession session = new AdSession();
    public final FallbackAds fallbackAds = new FallbackAds(this);

    public AdManager(Context context) {
        this.context = context;
        config = AppServices.getIfsService();

        // Each threshold the reported priority reaches adds its own step. The loader is cleared,
        // then the key cache is emptied, then collected entries are purged and the loader reloads.
        PriorityDispatcher.getInstance()
                .addListener(new PriorityListener() {
                    @Override
                    public void onPriority(Priority5 priority, boolean initial, boolean always) {
                        if (priority.isAtLeast(Priority5.CRITICAL)) {
                            adLoader.clear();
                        }
                        if (priority.isAtLeast(Priority5.IMPORTANT)) {
                            adsByKey.clear();
                        }
                        if (priority.isAtLeast(Priority5.NICE_TO_HAVE)) {
                            adCache.purgeCleared();
                            removeExpiredAds();
                            adLoader.reload();
                        }
                    }
                });

        // Once the discover settings are ready without failure and a cached config exists, the
        // controller's config is loaded. If isAdFeatureEnabled holds and that load reports true,
        // the controller's listener is handed the config.
        DiscoverCategoriesSetting.awaitLatch()
                .addListener(new ContentListener() {
                    @Override
                    public void onReady(boolean failed) {
                        if (!failed) {
                            ControllerConfigLoader controller = configManager.controller;
                            if (ControllerConfigLoader.getCachedConfigData() != null) {
                                AppServices.getAdManager();
                                if (isAdFeatureEnabled() && controller.config.get().load("")) {
                                    controller.listener.onConfigChanged(controller.config.get());
                                }
                            }
                        }
                    }
                });

        MainThreadScheduler.post(new PrefsResetTask(this), 524288);

        // After initialDelay, an eligible interstitial is prepared ahead of the first page load,
        // provided interstitials are allowed and the frequency limits pass.
        MainThreadScheduler.postDelayed(() -> {
            if (canShowInterstitial()) {
                PlacedAd ad = getEligibleAd();
                if (ad != null) {
                    preparedInterstitial = ad.instance;
                    ad.instance.prepare();
                }
            }
        }, 64, (int) initialDelay);

        // busy starts true, so tryShowAd shows nothing until this first reset runs.
        MainThreadScheduler.postDelayed(busyResetTask, 64, (int) refreshDelay);

        // Clearing currentAd first makes updateCurrentAd rebuild it from the new config, even when
        // the old one is an exhausted LoadableProvider.
        configManager.addListener(new ConfigListener() {
            @Override
            public void onConfigChanged(AdConfig config) {
                currentAd = null;
                updateCurrentAd();
            }
        });

        EventBus.register(new AdEventHandler(this, (byte) 0));
    }

    static void refreshAdPrefs() {
        AppServices.getSharedPreferences(PrefsKey.ADS_DOT);
        AppServices.getSharedPreferences(PrefsKey.ADS_OPERA_GB);
    }

    /**
     * Removes only the entries whose instance has been collected; live entries stay.
     */
    public final void removeExpiredAds() {
        Iterator<Map.Entry<AdKey, WeakReference<AdInstance>>> keys =
                adsByKey.entrySet().iterator();
        while (keys.hasNext()) {
            if (keys.next()
                    .getValue()
                    .get() == null) {
                keys.remove();
            }
        }
    }

    public static boolean isAdFeatureEnabled() {
        return ((SettingsFlags) DiscoverCategoriesSetting.awaitLatch()
                .getContentUnchecked()).hasLockFlag(4);
    }

    public final boolean isReady() {
        return started && consent;
    }

    private boolean started;
    private boolean consent;

    /**
     * Enables isReady only when consent is true, refreshes a stale config, then prepares the
     * fallback ad and reloads the loader.
     */
    public final void start(boolean consent) {
        started = true;
        this.consent = consent;
        configManager.controller.refreshIfStale();
        updateCurrentAd();
        adLoader.reload();
    }

    /**
     * Clears both flags, so isReady is false and tryShowAd shows nothing; cached instances are
     * kept.
     */
    public final void stop() {
        started = false;
        this.consent = false;
    }

    /** When set, the next refreshIfStale fetches the config even if the cached one is fresh. */
    boolean configRefreshForced;

    /** Ad requests may go OBML-compressed while the browser itself uses OBML compression. */
    public final boolean isObmlCompressionEnabled() {
        return AppSettingsHolder.getSettingsManager().getCompressionMode() == CompressionMode2.OBML;
    }

    public final boolean isConfigRefreshForced() {
        return configRefreshForced;
    }

    public final AdConfig getAdConfig() {
        return configManager.controller.getConfig();
    }

    /**
     * Wraps the specified {@code source} in a {@link FeedAdapter} that adds ads to the feed.
     */
    public final FeedSource wrapRequest(FeedSource source, ResourceHolder holder,
            ResultHandler handler) {
        // The feed is wrapped only when isAdFeatureEnabled is false; otherwise the source comes
        // back unchanged. The provider receives the adapter after construction, so that each
        // refers to the other.
        if (!isAdFeatureEnabled()) {
            FeedAdManager adReq = new FeedAdManager(AppServices.getIfsService());
            ConfigProvider provider = new ConfigProvider();
            FeedAdapter adapter = new FeedAdapter(source, adReq, provider, holder);
            provider.adapter = adapter;
            if (handler != null) {
                handler.handle(adReq);
                handler.handle(adTracker);
            }
            source = adapter;
        }
        return source;
    }


    /**
     * The page-ad version's feed wrapper (LazyItemSupplier, FeedContentController): the section with
     * the group's ad cards mixed in by a CardFeedAdapter; host handles the cards' context events.
     */
    public static ImpressionAdapter wrap(ImpressionAdapter section, AdGroupBase group, ContextEventHandler host) {
        return new CardFeedAdapter(section, new CardManager(host), new ArticleAdInserter(), group);
    }

    /**
     * Rules are read from the current config on every getRules call, so a config change applies
     * without rebuilding the source.
     */
    public final ResourceHolder createLoaderSource() {
        return new PlacementRulesSource() {
            @Override
            protected final PlacementRules getRules() {
                return getAdConfig().feedOthers;
            }
        };
    }

    /**
     * Returns null for emptyKey, for an unknown key, and for a key whose instance was collected;
     * in the last case the dead entry is removed here.
     */
    public final AdInstance getCachedAd(AdKey key) {
        AdInstance result = key == emptyKey ? null
                : adsByKey.get(key) != null ? adsByKey.get(key)
                        .get() : null;
        if (result == null && key != emptyKey
                && adsByKey.containsKey(key)) {
            adsByKey.remove(key);
        }
        return result;
    }

    public final void cacheAd(AdKey key, AdInstance ad) {
        if (key != emptyKey) {
            adsByKey.put(key, new WeakReference<>(ad));
        }
    }

    private AdInstance getOrCreateAd(AdPlacement placement, String rootUrl, Activity activity) {
        // With an activity, emptyKey is used, so the instance is never cached and a new one is
        // built on every call; otherwise the key combines placement and root URL.
        final AdKey key = activity != null ? emptyKey : new AdKey(placement, rootUrl);
        AdInstance result = getCachedAd(key);
        if (result == null) {
            // Article placements receive the normalized root URL; every other placement receives
            // the activity and not the URL.
            if (placement instanceof ArticleAdPlacement) {
                result = new AdRequestProvider((ArticleAdPlacement) placement, StringUtils.normalizeUrl(rootUrl));
            } else {
                result = new AdRequestProvider(placement, activity);
            }
            cacheAd(key, result);
        }
        return result;
    }

    public final PlacedAd loadAd(AdPlacement placement, String rootUrl, Activity activity) {
        // A null placement, such as an unconfigured banner, yields null instead of an instance.
        return placement == null ? null : new PlacedAd(getOrCreateAd(placement, rootUrl, activity), placement);
    }

    /**
     * Returns the screen banner ad for the specified {@code activity}, or {@code null} if none
     * is configured.
     */
    public final PlacedAd loadAdForActivity(Activity activity, boolean subBanner) {
        AdPlacement placement = subBanner ? getAdConfig().screenOnSubBanner
                : getAdConfig().screenOnBanner;
        return loadAd(placement, null, activity);
    }

    public final PlacedAd getEligibleAd() {
        FrequencyConfig frequency = getAdConfig().interstitial;
        PlacedAd ad = null;
        if (frequency != null) {
            InterstitialLimiter limiter = interstitialFrequency;
            // Both limits must pass: today's shown count must be below maxCountPerDay, and more
            // than minIntervalInMinutes must have passed since the stored last show. With a limit
            // of 3 and 2 shown, the count passes; with 30 minutes, over 1,800,000 ms must have
            // passed. A missing last-show time reads as 0, so the interval check passes.
            if (limiter.getShownCount() < frequency.maxCountPerDay && TimeUnit.MINUTES.toMillis(
                    frequency.minIntervalInMinutes) < System.currentTimeMillis()
                    - AppServices.getSharedPreferences(PrefsKey.ADS)
                    .getLong(limiter.lastShowKey, 0)) {
                ad = loadAd(frequency, null, null);
            }
        }
        return ad;
    }

    AdInstance currentAd;

    /**
     * Does nothing before start. An exhausted LoadableProvider is kept. Anything else is replaced
     * by the fallbackPool instance and prepared, or set to null when no fallback pool is
     * configured.
     */
    final void updateCurrentAd() {
        if (started) {
            if (!(currentAd instanceof LoadableProvider) || !((LoadableProvider) currentAd)
                    .isExhausted()) {
                AdPlacement placement = getAdConfig().fallbackPool;
                if (placement == null) {
                    currentAd = null;
                } else {
                    currentAd = getOrCreateAd(placement, null, null);
                    currentAd.prepare();
                }
            }
        }
    }

    public final InterstitialLimiter interstitialFrequency = new InterstitialLimiter("interstitial");

    /**
     * Weak set of the activity interstitials shown by tryShowAd; AdEventHandler counts a displayed
     * ad toward the daily limit only if the ad is in this set.
     */
    final Set<AdEvent> shownAds = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * True only when isAdFeatureEnabled is false and lock flag 8192 is set.
     */
    public static boolean canShowInterstitial() {
        AppServices.getAdManager();
        return !isAdFeatureEnabled()
                && ((SettingsFlags) DiscoverCategoriesSetting.awaitLatch()
                .getContentUnchecked()).hasLockFlag(8192);
    }

    /**
     * Accepts only http or https URLs that have a host. The host must match no keyword in the
     * interstitial domain blacklist, and with follow it must also match none in the partner
     * blacklist. Without init it must also pass the scheduler flag 32768 check and match no
     * favorite in the top folder.
     */
    private boolean isUrlAllowed(String urlStr, boolean init, boolean follow) {
        boolean result = false;
        URL url = StringUtils.toUrl(urlStr);
        if (url != null) {
            String protocol = url.getProtocol();
            if ("http".equals(protocol) || "https".equals(protocol)) {
                String host = url.getHost();
                if (!TextUtils.isEmpty(host)) {
                    DomainFilterConfig config = getAdConfig().interstitial;
                    if (config != null && !DomainFilterConfig.containsAnyKeyword(
                            host, config.domainKeywordBlacklist)
                            && (!follow || !DomainFilterConfig.containsAnyKeyword(
                            host, config.partnerDomainKeywordBlacklist))) {
                        if (!init) {
                            if (!MainThreadScheduler.hasFlags(32768)) {
                                return result;
                            }
                            // a host that matches a saved favorite is not allowed
                            FavoriteManager favorites = FavoriteManager.getInstance();
                            FavoriteItem favorite;
                            if (host == null) {
                                favorite = null;
                            } else {
                                favorite = favorites.findFirst(
                                        item -> host.equalsIgnoreCase(IoUtils.normalizeHost(item.getUrl())),
                                        favorites.getTopFolder());
                            }
                            if (favorite != null) {
                                return result;
                            }
                        }
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private final Runnable busyResetTask = new Runnable() {
        @Override
        public final void run() {
            busy = false;
        }
    };

    /**
     * Tries to show an interstitial while the page at rootUrl is left for curUrl; any failed gate
     * returns without effect.
     */
    public final void tryShowAd(String rootUrl, String curUrl) {
        if (canShowInterstitial()) {
            if (isReady() && !busy && !inCooldown) {
                DomainFilterConfig config = getAdConfig().interstitial;
                if (config != null) {
                    // Unless same-domain ads are allowed, an ad shows only if a URL is missing or
                    // the two URLs have different icon keys.
                    if (config.allowedForSameDomain || rootUrl == null || curUrl == null
                            || !IconFactory.forUrl(context, curUrl).key.equals(
                                    IconFactory.forUrl(context, rootUrl).key)) {
                        // The page being left is checked against the partner blacklist and
                        // favorites; the new page only against the main blacklist.
                        if (isUrlAllowed(rootUrl, false, true)
                                && isUrlAllowed(curUrl, true, false)) {
                            PlacedAd ad = getEligibleAd();
                            if (ad != null) {
                                Set<AdEvent> adSet = shownAds;
                                String placementPid = ad.placement.pid;
                                AdInstance instance = ad.instance;
                                boolean result = false;
                                AdEvent event = instance.pick(null);
                                if (event instanceof ActivityAdWithListener) {
                                    ActivityAdWithListener activityAd = (ActivityAdWithListener) event;
                                    // An activity ad that is not ready is released and counts as a
                                    // failure.
                                    if (activityAd.isReady()) {
                                        if (adSet != null) {
                                            adSet.add(event);
                                        }
                                        EventBus.post(new BasicAdInfo(null, null, placementPid));
                                        activityAd.tryShowAd();
                                        EventBus.post(new InterstitialShownEvent());
                                        result = true;
                                    } else {
                                        event.release();
                                    }
                                } else if (event != null) {
                                    event.show();
                                    EventBus.post(new AdShownEvent());
                                    result = true;
                                }
                                // On failure the instance is kept in preparedInterstitial and
                                // prepared again for the next load.
                                if (!result) {
                                    EventBus.post(new BasicAdInfo(null, null, placementPid));
                                    EventBus.post(new PlainAdInfo(null, null, placementPid));
                                    preparedInterstitial = instance;
                                    instance.prepare();
                                } else {
                                    // On success, busy blocks further shows for stopDelay and the
                                    // cooldown blocks them for reloadInterval; cancelling first
                                    // leaves a single pending reset.
                                    busy = true;
                                    MainThread.cancelCallbacks(busyResetTask);
                                    MainThread.postDelayed(busyResetTask, stopDelay);
                                    startCooldown();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    boolean busy = true;

    boolean inCooldown;

    private final Runnable cooldownResetTask = new Runnable() {
        @Override
        public final void run() {
            inCooldown = false;
        }
    };

    /**
     * Cancelling the pending reset restarts the one-minute window from the latest call, so
     * repeated closes extend the cooldown.
     */
    final void startCooldown() {
        inCooldown = true;
        MainThread.cancelCallbacks(cooldownResetTask);
        MainThread.postDelayed(cooldownResetTask, reloadInterval);
    }
}
