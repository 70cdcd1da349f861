/*
 * Lazily creates the two feed managers, which share one Scheduler and one FeedRegistry, and caches
 * one FeedLoader per FeedKey. The first call to getNewsFeed or getDiscoverFeed builds its manager,
 * asks it for a feed key and attaches a load callback to that key's loader. getCurrentFeed picks
 * between the two from the news source setting.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for stream management. Creates the feeds and caches the loaders of their streams.
 */
public final class FeedManager {

    public NewsFeedManager newsFeed;
    public AdIdProvider discoverFeed;

    /**
     * This single queue is passed to both feed managers and to the registry.
     */
    public Scheduler requestQueue = new Scheduler();
    private FeedRegistry registry;
    /** 所有的feed类型的loader  */
    public final Map<FeedKey, FeedLoader<? extends FeedItem>> handlers = new HashMap<>(); // key 是具体的FeedKey

    public FeedManager() {

    }

    /**
     * 通过key 取得缓存的FeedLoader<? extends FeedItem>, 没有时根据具体的类型创建并缓存
     */
    public final FeedLoader<? extends FeedItem> getHandler(FeedKey key) throws FeedException {
        FeedLoader<? extends FeedItem> handler = handlers.get(key);

        if (handler == null) {
            TopicSettings createFeed = key.feed;
            // The loader comes from the TopicSettings held in the key. On a null result it throws
            // FeedException and caches nothing, so a later call for the same key tries again.
            handler = createFeed.createLoader(key);
            if (handler == null) {
                throw new FeedException("The specified stream could not be handled");
            }

            handlers.put(key, handler);
        }

        return handler;
    }

    public final NewsFeedManager getNewsFeed() {
        if (newsFeed == null) {
            // Runs once, because the field is set before loadStream, and loadStream then makes
            // getHandler create and cache the loader for this key.
            newsFeed = new NewsFeedManager(AppServices.getAppContext(), requestQueue, getRegistry());
            loadStream(newsFeed.createFeedKey());
        }

        return newsFeed;
    }

    public final AdIdProvider getDiscoverFeed() {
        if (discoverFeed == null) {
            discoverFeed = new AdIdProvider(AppServices.getAppContext(), requestQueue, getRegistry());
            // The cast to CodeName selects which createFeedKey overload receives the null.
            loadStream(discoverFeed.createFeedKey((CodeName) null));
        }

        return discoverFeed;
    }

    /**
     * Created on first need and reused afterwards, so every caller shares the same registry and
     * queue.
     */
    private FeedRegistry getRegistry() {
        if (registry == null) {
            registry = new FeedRegistry(requestQueue);
        }

        return registry;
    }

    /**
     * Registers an observer of the feed configuration.
     */
    public final void subscribe(Observer<FeedConfig> observer) {
        getRegistry().subscribe(observer);
    }

    /**
     * Makes sure the registry exists and removes the given observer from it.
     */
    public final void unsubscribe(KeyValue observer) {
        getRegistry();
        FeedRegistry.unsubscribe(observer);
    }

    /**
     * 現在需要使用哪個型別的Feed
     */
    public final TopicSettings getCurrentFeed() {
        // Any source other than NewsFeed or Discover yields null.
        switch (AppSettingsHolder.getFeatureManager().getNewsSource()) {
            case NewsFeed:
                return getNewsFeed();
            case Discover:
                return getDiscoverFeed();
            default:
                return null;
        }
    }

    /**
     * 加載feed
     */
    private void loadStream(FeedKey key) {
        final FeedLoader<? extends FeedItem> loader = getHandler(key);

        final Runnable onLoaded = new Runnable() {
            @Override
            public final void run() {
              TopicSettings.load(key);
            }
        };

        // The callback keeps the loader and the runnable, which calls TopicSettings.load with this
        // key when it runs.
        loader.listeners.add(new FeedLoaderCallback(loader, onLoaded));
    }


}
