/*
 * Turns one placement into a ready ad source and serves ads from it. showAd wraps the caller's
 * listener with a fallback step and, if settings allow, a timeout wrapper. It then hands the
 * request to a prepared primary instance or to requestAds, which queues the listener and fetches
 * the placement's provider batch from the config cache. When the batch arrives, onResult builds or
 * reuses a parallel or serial instance, stores it as fallback, and either preloads it as primary
 * or serves the queued listeners. The fields primary, fallback, pendingCallbacks and loading2
 * carry this state between calls.
 */
package unnamed;

import android.support.v4.util.Pair;
import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdRequestProvider extends LoadableProvider {

    private static final String TAG = AdRequestProvider.class.getSimpleName();

    /**
     * Null when built without an activity, so getActivity then returns null; the weak reference
     * does not keep the activity reachable.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * The placement, backing this provider.
     */
    final AdPlacement config;
    private final String pageType;
    private final String pageId;
    /**
     * Preloaded instance waiting for the next showAd. It is cleared when consumed, so each preload
     * serves at most one request.
     */
    AdInstance primary;
    /**
     * Most recent instance built from a batch. pick falls back to it when primary has nothing
     * ready.
     */
    AdInstance fallback;
    /**
     * Listeners that arrive while a config request is in flight; onResult serves them in arrival
     * order.
     */
    final List<Pair<AdListener, AdSelector>> pendingCallbacks = new ArrayList<>(1);
    /**
     * True while a config request is outstanding. It stops duplicate requests, and isExhausted
     * reports true meanwhile.
     */
    boolean loading2;

    /**
     * pageType and pageId are non-null only through the article constructor; they form part of the
     * config cache key.
     */
    private AdRequestProvider(AdPlacement config, String pageType, String pageId, Activity activity) {
        this.config = config;
        this.pageType = pageType;
        this.pageId = pageId;
        this.activityRef = (activity == null ? null : new WeakReference<>(activity));
    }

    public AdRequestProvider(AdPlacement config, Activity activity) {
        this(config, null, null, activity);
    }

    /**
     * Article placements are keyed by the fixed page type "article_page" plus the page id, and
     * never hold an activity.
     */
    public AdRequestProvider(ArticleAdPlacement config, String pageId) {
        this(config, "article_page", pageId, null);
    }

    final Activity getActivity() {
        return this.activityRef != null ? this.activityRef.get() : null;
    }

    /**
     * Asks the app-wide fallback ad source for an ad that honours this placement's provider
     * blacklist and formats; the result may be null.
     */
    final AdEvent loadProvider(AdSelector selector) {
        return AppServices.getAdManager().fallbackAds.getAd(config.fallbackProviderBlacklist, config.fallbackFormats,
                getActivity(), selector);
    }

    @Override
    public final void showAd(final AdListener listener, final AdSelector selector) {
        // Forwards events unchanged, but turns a failure into one attempt at a fallback ad before
        // reporting failure upstream.
        AdListener instance = new AdListener() {
            @Override
            public final boolean accepts(AdEvent event) {
                return listener.accepts(event);
            }

            @Override
            public final void onAdFailed(String reason) {
                AdEvent fallbackProvider = loadProvider(selector);
                if (fallbackProvider != null) {
                    // A fallback ad the listener refuses is released here, since no one else holds
                    // it.
                    if (!listener.accepts(fallbackProvider)) {
                        fallbackProvider.release();
                    }
                } else {
                    // The failure reason gains the placement id as a prefix; for example, pid 42
                    // and reason "no fill" become "pid=42\nno fill".
                    listener.onAdFailed(String.format(Locale.US, "pid=%s\n%s", config.pid, reason));
                }
            }
        };

        AdListener request;
        ProviderConfig settings = TimeoutResponder.getSettings();
        if (settings != null) {
            // Timeout in seconds from the settings' pid entry for the connection's speed class
            // (codes 1 to 4: unknown, slow, medium, fast). The value -1 means no timeout wrapper.
            int timeout = ProviderConfig.valueFor(
                    settings.pid,
                    AppServices.getNetworkManager().getNetworkSnapshot().getSpeedClass() + 1
            );
            // For example, a timeout of 5 gives the message "ad request timeout: 5s".
            if (timeout != -1) {
                request = new TimeoutResponder(instance, selector, timeout,
                        String.format(Locale.US, "ad request timeout: %ss", timeout));
            } else {
                request = instance;
            }
        } else {
            request = instance;
        }
        // Primary is cleared before showAd is called, so a nested call cannot reuse the same
        // prepared instance. Without a primary, the request goes through the config path.
        if (primary != null) {
            AdInstance loader = primary;
            primary = null;
            loader.showAd(request, selector);
        } else {
            requestAds(request, selector);
        }
    }

    private void requestAds(AdListener listener, AdSelector selector) {
        // A null listener comes from requestLoad; it only starts a fetch and queues nothing.
        if (listener != null) {
            this.pendingCallbacks.add(new Pair<>(listener, selector));
        }
        // A request is already in flight. The listener stays queued, and that request's onResult
        // will serve it.
        if (loading2) {
            return;
        }
        loading2 = true;
        ConfigManager configService = AppServices.getAdManager().configManager;
        // Batches are cached per placement, page type and page id, so two article pages with
        // different ids resolve separately.
        AdCacheKey key = new AdCacheKey(config, pageType, pageId);
        ResultCallback<AdProviderBatch> callback = new ResultCallback<AdProviderBatch>() {
            @Override
            public final void onResult(AdProviderBatch cachedConfig) {
                // The flag is reset before anything else, so later calls may start a new request
                // even if building below throws.
                loading2 = false;
                AdInstance adInstance = null;
                if (cachedConfig != null) {
                    AdManager adManager = AppServices.getAdManager();
                    Activity activity = getActivity();
                    // When an activity is present, this lookup and the per-provider lookups below
                    // use AdManager.emptyKey instead of keys derived from the config.
                    AdKey adKey = activity != null ? AdManager.emptyKey : new AdKey(cachedConfig);
                    // A hit reuses the whole composite instance for this batch; a miss builds one
                    // from the batch's providers.
                    AdInstance cachedAd = adManager.getCachedAd(adKey);
                    if (cachedAd == null) {
                        List<AdInstance> wrappedProviders = new ArrayList<>(cachedConfig.providers.size());
                        for (AdProviderConfig config : cachedConfig.providers) {
                            // A hit here returns the already wrapped ConfiguredProvider for this
                            // provider config.
                            AdKey k = activity != null ? AdManager.emptyKey : AdKey.fromConfig(config);
                            AdInstance iProvider = adManager.getCachedAd(k);
                            if (iProvider == null) {
                                // Each SDK branch looks up a raw loader keyed by network, format
                                // and placement key, and creates and caches one on a miss. Configs
                                // that share an SDK placement therefore share one loader.
                                if (config instanceof SdkAdProvider) {
                                    SdkAdProvider sdkConfig = (SdkAdProvider) config;
                                    AdFormat adFormat = sdkConfig.format;
                                    String pid = sdkConfig.placementKey;
                                    switch (sdkConfig.sdkSource) {
                                        case BATMOBI:
                                            AdKey adKey2 = new AdKey(AdNetwork.BATMOBI, adFormat, pid);
                                            iProvider = adManager.getCachedAd(adKey2);
                                            if (iProvider == null) {
                                                iProvider = new EtapAdLoader(adManager.context, adFormat, pid,
                                                        adManager.adState, adManager.adTracker);
                                                adManager.cacheAd(adKey2, iProvider);
                                            }
                                            break;
                                        case MOBVISTA:
                                            AdKey mobvAdKey = new AdKey(AdNetwork.MOBVISTA, adFormat, pid);
                                            iProvider = adManager.getCachedAd(mobvAdKey);
                                            if (iProvider == null) {
                                                iProvider = new MobVistaAdAdapter(adManager.context,
                                                        adFormat, pid, adManager.adState, adManager.adTracker);
                                                adManager.cacheAd(mobvAdKey, iProvider);
                                            }
                                            break;
                                        case YANDEX:
                                            AdKey yAdKey = new AdKey(AdNetwork.YANDEX, adFormat, pid);
                                            iProvider = adManager.getCachedAd(yAdKey);
                                            if (iProvider == null) {
                                                iProvider = new YandexAdAdapter(adManager.context,
                                                        adFormat, pid, adManager.adState, adManager.adTracker);
                                                adManager.cacheAd(yAdKey, iProvider);
                                            }
                                            break;
                                        case MYTARGET:
                                            AdKey kmt = new AdKey(AdNetwork.MYTARGET, adFormat, pid);
                                            iProvider = adManager.getCachedAd(kmt);
                                            if (iProvider == null) {
                                                iProvider = new MyTargetAdAdapter(adManager.context,
                                                        adFormat, pid, adManager.adState, adManager.adTracker);
                                                adManager.cacheAd(kmt, iProvider);
                                            }
                                            break;
                                        case FACEBOOK:
                                            AdKey adKey3 = new AdKey(AdNetwork.FACEBOOK, adFormat, pid);
                                            iProvider = adManager.getCachedAd(adKey3);
                                            if (iProvider == null) {
                                                iProvider = new InterstitialPlacementLoader(adManager.context,
                                                        adFormat, pid, adManager.adState, adManager.adTracker, adManager.config);
                                                adManager.cacheAd(adKey3, iProvider);
                                            }
                                            break;
                                        case ADMOB:
                                            // For this source, an activity switches the key to
                                            // emptyKey and makes the loader use the activity
                                            // instead of the app context.
                                            AdKey adKey4 = activity != null ? AdManager.emptyKey
                                                    : new AdKey(AdNetwork.ADMOB, adFormat, pid);
                                            iProvider = adManager.getCachedAd(adKey4);
                                            if (iProvider == null) {
                                                iProvider = new AdMobAd((activity != null) ? activity : adManager.context,
                                                        adFormat, pid, adManager.adState, adManager.adTracker, adManager.config);
                                                adManager.cacheAd(adKey4, iProvider);
                                            }
                                            break;
                                        default:
                                            // An unrecognised source ends the build with an
                                            // exception thrown out of onResult.
                                            throw new IllegalArgumentException("unknown provider sdk source");
                                    }
                                } else if (config instanceof GbAdProvider) {
                                    GbAdProvider gbAdProvider = (GbAdProvider) config;
                                    // The raw loader is cached under a key built from the provider
                                    // config; the wrapped version is cached separately under k
                                    // below.
                                    AdKey adKey5 = new AdKey(gbAdProvider, false);
                                    iProvider = adManager.getCachedAd(adKey5);
                                    if (iProvider == null) {
                                        GbAdLoader gbAdLoader = new GbAdLoader(gbAdProvider, adManager.lazyStats.get());
                                        adManager.cacheAd(adKey5, gbAdLoader);
                                        iProvider = gbAdLoader;
                                    }
                                } else {
                                    throw new IllegalArgumentException("unknown ad provider config");
                                }
                                // The wrapper stamps every event with this provider config's info
                                // and rank, whether the raw loader was newly created or reused.
                                iProvider = new ConfiguredProvider(iProvider, config);
                                adManager.cacheAd(k, iProvider);
                            }
                            wrappedProviders.add(iProvider);
                        }
                        // A concurrent batch takes the first ad from any provider; otherwise list
                        // order decides which ad wins.
                        if (cachedConfig.concurrent) {
                            cachedAd = new ParallelInstanceProvider(wrappedProviders, adManager.adCache);
                        } else {
                            cachedAd = new SerialAdProvider(wrappedProviders, adManager.adCache);
                        }
                        adManager.cacheAd(adKey, cachedAd);
                    }
                    adInstance = cachedAd;
                }
                // Every successfully built instance becomes fallback. If no listener is waiting,
                // it also becomes primary and starts preloading right away.
                if (adInstance != null) {
                    fallback = adInstance;
                    if (pendingCallbacks.isEmpty()) {
                        primary = adInstance;
                        primary.prepare();
                        return;
                    }
                }
                if (!pendingCallbacks.isEmpty()) {
                    // With no batch, any existing primary serves the queue. The queue is copied
                    // and cleared before dispatch, so listeners added during dispatch go into a
                    // fresh queue.
                    AdInstance local = (adInstance == null) ? primary : adInstance;
                    primary = null;
                    List<Pair<AdListener, AdSelector>> pending = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();
                    for (Pair<AdListener, AdSelector> pair : pending) {
                        AdListener callback = pair.first;
                        AdSelector sel = pair.second;
                        if (local != null) {
                            // A timeout wrapper is told which instance it is waiting on.
                            if (callback instanceof TimeoutResponder) {
                                ((TimeoutResponder) callback).loader = local;
                            }
                            local.showAd(callback, sel);
                        } else {
                            // When there is neither a batch nor a primary, every queued listener
                            // fails with the same reason.
                            callback.onAdFailed("pid config not available");
                        }
                    }
                }
            }
        };
        FbpConfigCache fbpConfigCache = configService.fbpConfigs;
        AdProviderBatch config2 = fbpConfigCache.getConfig(key);
        if (config2 != null) {
            callback.onResult(config2);

            // cached config delivered; request it again without a callback
            fbpConfigCache.requestConfig(config, pageType, pageId, null);
        } else {
            // On a cache miss, the callback runs when the request completes, and loading2 stays
            // true until then.
            fbpConfigCache.requestConfig(config, pageType, pageId, callback);
        }
    }

    @Override
    public final AdEvent pick(AdSelector throttle) {
        // Order of attempts: primary first, then fallback if it is a different object, then the
        // app-wide fallback ads.
        AdEvent event = primary != null ? primary.pick(throttle) : null;
        // For example, if primary is null and fallback is set, event is null and
        // fallback.equals(null) is false, so control goes on to fallback.pick.
        if (event != null || fallback == null || fallback.equals(primary)) {
            return event != null ? event : loadProvider(throttle);
        }
        AdEvent adItem = fallback.pick(throttle);
        return adItem != null ? adItem : loadProvider(throttle);
    }

    @Override
    public final boolean isLoaded() {
        // Always reports loaded, so composite parents such as SerialAdProvider always route showAd
        // here.
        return true;
    }

    @Override
    public final boolean isExhausted() {
        // Reporting exhausted while a request is pending makes LoadableProvider.prepare skip new
        // loads until onResult runs.
        return loading2 || (primary instanceof LoadableProvider && ((LoadableProvider) primary).isExhausted());
    }

    @Override
    protected final void requestLoad(AdListener listener) {
        // Preloads an existing primary, or starts a config fetch with no listener queued.
        if (primary != null) {
            primary.prepare();
        } else {
            requestAds(null, null);
        }
        // The listener is failed at once so that the base class clears its loading flag; the real
        // load continues separately.
        listener.onAdFailed((String) null);
    }
}
