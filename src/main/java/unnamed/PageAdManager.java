package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The article-page ads (AppContext.adManager(), used by AdDisplayController): the ad config as last
 * delivered (hub.pageHost), one AdProvider per placement and page id, and the tracker that targets
 * their ads.
 */
public final class PageAdManager {
    /** Where the feed and article pages find the ad config. */
    public static final class Hub {
        public final ConfigHost pageHost = new ConfigHost();
    }

    /** Keeps the FeedConfig its source last delivered; an empty one (no placements) before that. */
    public static final class ConfigHost implements Observer<FeedConfig> {
        private FeedConfig config;

        @Override
        public void onChanged(FeedConfig newValue) {
            config = newValue;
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
    private final Map<ProviderKey, AdProvider> providers = new HashMap<>();

    static PageAdManager get() {
        if (instance == null) {
            instance = new PageAdManager();
        }
        return instance;
    }

    AdProvider findProvider(ProviderKey key) {
        return providers.get(key);
    }

    void putProvider(ProviderKey key, AdProvider provider) {
        providers.put(key, provider);
    }
}
