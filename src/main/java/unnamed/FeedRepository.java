/*
 * Hands out feed adapters backed by Presenters kept in the app's PresenterCache under names built
 * from prefix. Each method looks up its name with a key and creates and stores a new Presenter
 * only when the lookup returns null. newsFeed and discoverFeed both use the name prefix + "_news".
 * The StartPageBundle supplies the tracker, listener, player and scroll collaborators.
 */
package unnamed;

public final class FeedRepository {
    /**
     * The RecyclerView view pool, passed by FeedContentController to ListWrapperAdapter and used
     * here for ItemPipelineFactory.
     */
    final android.support.v7.widget.RecyclerView.RecycledViewPool context;
    public final StartPageBundle config;
    private final String prefix;

    public FeedRepository(StartPageBundle config, android.support.v7.widget.RecyclerView.RecycledViewPool context, String prefix) {
        this.config = config;
        this.context = context;
        this.prefix = prefix;
    }

    private String newsKey() {
        return prefix + "_news";
    }

    public final ImpressionAdapter rssFeed(int channelId, IntArrayKey key) {
        PresenterCache presenterCache = AppContext.presenterCache();
        // Example: prefix "home" and channel 7 give the name "home_rss_7".
        String name = prefix + RSS_TAG + Integer.toString(channelId);
        // On a miss, a presenter is created over a DiscoverFeedPresenterSource built from the
        // key's values and stored with that key for later lookups.
        Presenter presenter = presenterCache.findPresenter(name, key);
        if (presenter == null) {
            ContextEventEmitter eventEmitter = AppContext.getEventHandler();
            DiscoverFeedPresenterSource context = new DiscoverFeedPresenterSource(AppContext.getStreamManager(), key.values, eventEmitter, new ShowMessageHandler());
            presenter = new Presenter(context);
            presenterCache.presenters.put(name, new CacheEntry(presenterCache, presenter, key));
        }
        return presenter;
    }

    public final ImpressionAdapter newsFeed(ValueKey key) {
        PresenterCache presenterCache = AppContext.presenterCache();
        String name = newsKey();
        DelegatingListener listener = config.delegatingListener;
        Presenter presenter = presenterCache.findPresenter(name, key);
        if (presenter == null) {
            ContextEventEmitter eventEmitter = AppContext.getEventHandler();
            DiscoverFeedPresenterSource context = new DiscoverFeedPresenterSource(AppContext.getStreamManager(), key.value, eventEmitter, new ShowMessageHandler());
            presenter = new Presenter(context);
            // The delegating listener is set only on a newly created presenter; a cached one keeps
            // whatever listener it already has.
            presenter.listener = listener;
            presenterCache.presenters.put(name, new CacheEntry(presenterCache, presenter, key));
        }
        return presenter;
    }

    public final ImpressionAdapter discoverFeed(KeyHolder key, Selectable feedPage) {
        ItemPipelineFactory mainTracker = new ItemPipelineFactory(context, config.impressionTracker);
        PresenterCache presenterCache = AppContext.presenterCache();
        String name = newsKey();
        ImpressionTracker tracker = config.impressionTracker;
        DelegatingListener listener = config.delegatingListener;
        VideoPlayerController playerController = config.playerController;
        PagerScrollController scrollController = config.scrollController;
        Presenter presenter = presenterCache.findPresenter(name, key);
        if (presenter == null) {
            // On a miss, PresenterCache.createPresenter builds the presenter from the key, the
            // pipeline factory and every collaborator from config.
            presenter = presenterCache.createPresenter(key, mainTracker, tracker, feedPage, listener, playerController, scrollController, new ArticleActionHandler());
            presenterCache.presenters.put(name, new CacheEntry(presenterCache, presenter, key));
        }
        return presenter;
    }

    static final String RSS_TAG = "_rss_";
    private static final String SPORT_TAG = "_sport_";

    /**
     * Example: prefix "home" and sport type 3 give "home_sport_3".
     */
    public final String sportKey(int sportType) {
        return prefix + SPORT_TAG + Integer.toString(sportType);
    }
}
