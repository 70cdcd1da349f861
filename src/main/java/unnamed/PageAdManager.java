package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The page ads of the AdProvider version (AppContext.adManager(): AdDisplayController, the feed's
 * ad groups, ArticleAdInserter): the ad config as last delivered (hub.pageHost, its listeners told
 * of each change), the providers shared by key (ProviderKey, AdProviderKey, or the AdSource they
 * serve), the ad cache, the repository that fetches each source's ad config, and the tracker that
 * targets their ads. It also holds the ad mode flag (AdModeListener).
 */
public final class PageAdManager implements AdModeListener {
    /** Where the feed and article pages find the ad config. */
    public static final class Hub {
        public final Set<AdLoaderBaseListener> listeners = new HashSet<>();
        public final ConfigHost pageHost = new ConfigHost(listeners);
    }

    /** Keeps the FeedConfig its source last delivered; an empty one (no placements) before that. */
    public static final class ConfigHost implements Observer<FeedConfig> {
        private final Set<AdLoaderBaseListener> listeners;
        private FeedConfig config;

        ConfigHost(Set<AdLoaderBaseListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onChanged(FeedConfig newValue) {
            config = newValue;
            for (AdLoaderBaseListener listener : new ArrayList<>(listeners)) {
                listener.onConfigChanged(newValue);
            }
        }

        @Override
        public void onReset() {
            config = null;
        }

        public FeedConfig current() {
            return config != null ? config : new FeedConfig(null);
        }
    }

    private static PageAdManager instance;

    public final Hub hub = new Hub();
    public final AdTracker tracker = new AdTracker();
    public final Context context = AppServices.getAppContext();
    public final AdCache cache = AdCache.get();
    public final AdRepository repository = new AdRepository();
    public final LifecycleListeners requestQueue = new LifecycleListeners();
    public final AdSelectionListener selectionListener = cache.registry;
    private final Map<Object, AdProvider> providers = new HashMap<>();
    private boolean enabled = true;

    static PageAdManager get() {
        if (instance == null) {
            instance = new PageAdManager();
            // The feed's placements are those of the kept ad config (/config): now and on change.
            final ConfigHost host = instance.hub.pageHost;
            ConfigListener feed = config -> host.onChanged(new FeedConfig(ControllerConfigLoader.getCachedConfigData()));
            feed.onConfigChanged(null);
            AppServices.getAdManager().configManager.addListener(feed);
        }
        return instance;
    }

    AdProvider findProvider(ProviderKey key) {
        return providers.get(key);
    }

    void putProvider(ProviderKey key, AdProvider provider) {
        providers.put(key, provider);
    }

    AdProvider getProvider(AdProviderKey key) {
        return providers.get(key);
    }

    void putProvider(AdProviderKey key, AdProvider provider) {
        providers.put(key, provider);
    }

    /** The provider of a feed ad source, made (and targeted) on first use. */
    AdProvider providerFor(AdSource source) {
        AdProvider provider = providers.get(source);
        if (provider == null) {
            provider = new SourceAdProvider(source);
            provider.setTargeting(tracker);
            providers.put(source, provider);
        }
        return provider;
    }

    /** An ad group of the feed: its slots follow the config's "Feed-others" placement. */
    AdGroupBase createGroup() {
        return new AdLoaderBase() {
            @Override
            PlacementConfig getConfig() {
                return hub.pageHost.current().feedOthers;
            }
        };
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
