/*
 * Provider for one ad source whose real provider is built from a fetched AdResponse config.
 * fetchConfig takes a cached config or fetches one, builds or reuses providers through the
 * manager's registry, and either keeps the result for later use or replays queued load callbacks
 * on it. load gives the current inner provider to one caller and clears it, so two loads never
 * share an instance; with none, the callback waits on a config fetch. Errors fall back to an ad
 * from the manager's cache, and getContent does the same when the inner provider has nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Ad source provider with default fallback ads from cache */
class SourceAdProvider extends BaseAdProvider {
    private static final String TAG = SourceAdProvider.class.getSimpleName();

    final AdSource config;
    private final String placement;
    private final String pageKey;

    /**
     * Built from the last config; it is null before a config arrives and after each load takes it.
     */
    AdProvider provider;
    /**
     * Load callbacks waiting for a config; they are drained once in the config result handler.
     */
    List<AdCallback> pendingCallbacks = new ArrayList<>(1);
    /**
     * True while a config request is outstanding; this also makes isPending true so refresh waits.
     */
    boolean requested;

    AdTracker tracker;

    SourceAdProvider(AdSource config) {
        this.config = config;

        // Plain sources send a null placement and page key; the PageAd constructor sends
        // "article_page" and its page key with the config request.
        placement = null;
        pageKey = null;
    }

    SourceAdProvider(PageAd config, String pageKey) {
        this.config = config;

        placement = "article_page";
        this.pageKey = pageKey;
    }

    /** Return the provider's ad, or a cached ad if none is available */
    @Override
    public final Advertisement getContent() {
        Advertisement ad = (provider != null) ? provider.getContent() : null;
        // return cached ads if last network failed
        return (ad != null) ? ad : AppContext.adManager().cache.getCachedAd();
    }

    @Override
    public final void setTargeting(AdTracker tracker) {
        this.tracker = tracker;
        if (provider != null) provider.setTargeting(tracker);
    }

    @Override
    public final void load(final AdCallback callback) {
        AdCallback wrapper = new AdCallback() {
            @Override
            public void onError(String message) {
                // On error a cached ad is offered first, and the pid-tagged error is passed on
                // only when the cache has none.
                Advertisement ad = AppContext.adManager().cache.getCachedAd();
                if (ad != null) {
                    // just cache default if not handled by callback
                    if (!callback.onAdReady(ad)) ad.cacheAd();
                } else {
                    // The error is prefixed with the source pid and a newline before the inner
                    // message.
                    callback.onError(String.format(Locale.US, "pid=%s\n%s", config.pid, message));
                }
            }

            @Override
            public boolean onAdReady(Advertisement ad) {
                return callback.onAdReady(ad);
            }
        };

        if (provider != null) {
            AdProvider current = provider;
            // The instance is handed to this one load, so the next load or refresh has to obtain a
            // new provider.
            provider = null;  // don't share same provider instance
            current.load(wrapper);
        } else {
            fetchConfig(wrapper);
        }
    }

    @Override
    protected final void loadAds(AdCallback callback) {
        // The refresh path starts a config fetch only when no provider exists, and queues no
        // callback because it passes null.
        if (provider == null) {
            fetchConfig(null);
        }

        // Reporting an error at once clears inFlight in BaseAdProvider; the real preload happens
        // when the config arrives and, with no callbacks waiting, provider.refresh is called.
        callback.onError(null);
    }

    @Override
    public final boolean isAvailable() {
        // data source always available
        return true;
    }

    @Override
    protected final boolean isPending() {
        // defer refreshing if config is not available yet
        return requested || (provider instanceof BaseAdProvider && ((BaseAdProvider) provider).isPending());
    }

    private void fetchConfig(final AdCallback callback) {
        // A callback is queued even when a fetch is already running, so it is served by that
        // fetch's result.
        if (callback != null) pendingCallbacks.add(callback);
        // reload later when config is available
        if (requested) return;

        requested = true;
        AdRepository repository = AppContext.adManager().repository;
        ResultCallback<AdResponse> onConfig = new ResultCallback<AdResponse>() {
            @Override
            public void onResult(AdResponse config) {
                // Cleared first so a load made during replay can start a new fetch.
                requested = false;
                AdProvider newProvider = null;

                if (config != null) {
                    PageAdManager manager = AppContext.adManager();
                    // The whole config is a registry key, so sources with an equal config share
                    // one combined provider.
                    AdProviderKey configKey = new AdProviderKey(config);
                    // re-use exist provider
                    newProvider = manager.getProvider(configKey);

                    if (newProvider == null) {
                        List<AdProvider> providers
                                = new ArrayList<>(config.deliveries.size());

                        // resolve list of ad provider from configs
                        for (AdDelivery providerConfig : config.deliveries) {
                            // Each delivery has its own key, so equal deliveries share one
                            // ConfiguredAdProvider.
                            AdProviderKey key = AdProviderKey.fromConfig(providerConfig);
                            // reuse provider by same ad source
                            AdProvider provider = manager.getProvider(key);

                            AdProvider originalProvider = null;
                            if (provider == null) {
                                if (providerConfig instanceof SdkAd) {
                                    SdkAd sdkAd = (SdkAd) providerConfig;
                                    // SDK network providers are keyed by network and
                                    // placementKey2, wrapped in a WrappedAdProvider with the
                                    // manager as mode listener, targeted and registered, so every
                                    // delivery naming that placement reuses them.
                                    switch (sdkAd.source) {
                                        case ADMOB: {
                                            String pid = sdkAd.placementKey2;
                                            AdProviderKey sourceKey = new AdProviderKey(AdNetwork.ADMOB, pid);
                                            originalProvider = manager.getProvider(sourceKey);
                                            if (originalProvider == null) {
                                                originalProvider = new AdmobAdapter(manager.context, pid, manager.requestQueue);
                                                originalProvider = new WrappedAdProvider(originalProvider, manager);
                                                originalProvider.setTargeting(manager.tracker);
                                                manager.putProvider(sourceKey, originalProvider);
                                            }
                                            break;
                                        }

                                        case FACEBOOK: {
                                            String pid = sdkAd.placementKey2;
                                            AdProviderKey sourceKey = new AdProviderKey(AdNetwork.FACEBOOK, pid);
                                            originalProvider = manager.getProvider(sourceKey);
                                            if (originalProvider == null) {
                                                originalProvider = new PlacementLoader(manager.context, pid, manager.requestQueue);
                                                originalProvider = new WrappedAdProvider(originalProvider, manager);
                                                originalProvider.setTargeting(manager.tracker);
                                                manager.putProvider(sourceKey, originalProvider);
                                            }
                                            break;
                                        }

                                        default:
                                            // An SDK source other than these two throws out of the
                                            // config callback.
                                            throw new IllegalArgumentException("unknown provider sdk source");
                                    }
                                } else if (providerConfig instanceof GbAd) {
                                    // default ad config
                                    GbAd gbAd = (GbAd) providerConfig;
                                    // GbAd deliveries get a FakeAd provider registered under a key
                                    // built from the GbAd.
                                    AdProviderKey gbKey = new AdProviderKey(gbAd, false);
                                    originalProvider = manager.getProvider(gbKey);
                                    if (originalProvider == null) {
                                        originalProvider = new FakeAd(gbAd);
                                        manager.putProvider(gbKey, originalProvider);
                                    }
                                } else {
                                    throw new IllegalArgumentException("unknown ad provider config");
                                }

                                // The shared network provider is wrapped with this delivery's
                                // config and registered under the delivery key.
                                provider = new ConfiguredAdProvider(originalProvider, providerConfig);
                                manager.putProvider(key, provider);
                            }

                            providers.add(provider);
                        }

                        // A concurrent config gets a CompositeAdProvider; otherwise a
                        // ParallelAdProvider prefers providers in delivery order.
                        if (config.concurrent) {
                            newProvider = new CompositeAdProvider(providers, manager.selectionListener);
                        } else {
                            newProvider = new ParallelAdProvider(providers, manager.selectionListener);
                        }

                        manager.putProvider(configKey, newProvider);
                    }

                    // This source's tracker is applied even to a provider reused from the
                    // registry.
                    newProvider.setTargeting(tracker);

                    // With no loads waiting, the provider is kept and refreshed to preload, and
                    // the replay below is skipped.
                    if (pendingCallbacks.isEmpty()) {
                        provider = newProvider;
                        provider.refresh();
                        return;
                    }
                }

                // replay ad load for pending callbacks
                if (!pendingCallbacks.isEmpty()) {
                    // use fallback ads
                    if (newProvider == null) newProvider = provider;
                    // Cleared so the replayed loads do not share the instance with a later load.
                    provider = null;  // don't share instance

                    // The queue is copied and cleared before replay, so callbacks added during
                    // replay are not handled in this loop.
                    List<AdCallback> callbacks = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();  // avoid recursion for failed ads
                    for (AdCallback callback : callbacks) {
                        if (newProvider != null) {
                            newProvider.load(callback);
                        } else {
                            // Without a config and without an earlier provider, each waiting load
                            // fails.
                            callback.onError("pid config not available");
                        }
                    }
                }
            }
        };

        AdConfigLoader loader = repository.loader;
        AdResponse cached = loader.getCached(new AdConfigRequest(config, placement, pageKey));
        // A cached config is applied immediately, and a background fetch with no callback
        // refreshes it.
        if (cached != null) {
            // use the cached config now and refresh it in the background
            onConfig.onResult(cached);
            loader.fetchAdConfig(config, placement, pageKey, null);
        } else {
            // Without a cached config, onConfig runs when the fetch for this config, placement and
            // page key finishes.
            loader.fetchAdConfig(config, placement, pageKey, onConfig);
        }
    }
}
