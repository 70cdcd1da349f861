/*
 * Supplies the news bar's data sources lazily: a stream cache for the feed, a push loader per news
 * backend and a notification store. Each is created on first request and then reused by this
 * instance. Constructing a provider also schedules a shared URL tracker, at most one of which is
 * ever created, and that tracker clears loaders when the feed host, backend or feed key changes.
 */
package unnamed;

import android.content.Context;

public final class NewsBarProvider {

    private LazyValue<StreamCache> feedSupplier;
    private LazyValue<PushRefresher> newsFeedLoaderSupplier;
    private LazyValue<DiscoverPushProvider> discoverLoaderSupplier;
    private LazyValue<NewsBarStore> containerSupplier;
    /**
     * Static and shared by all providers; set only by the delayed runnable in the constructor and
     * never replaced afterwards.
     */
    static NewsBarUrlTracker urlTracker;
    final Context context;

    NewsBarProvider(final Context context) {
        feedSupplier = new LazyValue<StreamCache>() {
            @Override
            protected final StreamCache create() {
                RequestCallback napi = new RequestCallback(AppContext.getNewsFeeds().getNewsFeed(), "news_bar", null);
                return new StreamCache(context, napi);
            }
        };
        newsFeedLoaderSupplier = new LazyValue<PushRefresher>() {
            @Override
            protected final PushRefresher create() {
                return PushRefresher.create(context);
            }
        };
        discoverLoaderSupplier = new LazyValue<DiscoverPushProvider>() {

            @Override
            protected final DiscoverPushProvider create() {
                return new DiscoverPushProvider();
            }
        };
        containerSupplier = new LazyValue<NewsBarStore>() {

            @Override
            protected final NewsBarStore create() {
                PushNotificationFactory factory = new PushNotificationFactory(context);
                return new NewsBarStore(context, factory);
            }
        };
        this.context = context;
        // The outer check skips scheduling once a tracker exists. The inner check, run after the
        // 1040 ms delay, stops providers created before then from each creating one. The tracker
        // keeps a reference to the provider that created it.
        if (NewsBarProvider.urlTracker == null) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadScheduler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (NewsBarProvider.urlTracker == null) {
                                NewsBarProvider.urlTracker = new NewsBarUrlTracker(NewsBarProvider.this);
                                AppContext.getFeatureManager().addListener(NewsBarProvider.urlTracker);
                            }
                        }
                    }, 1040);
                }
            });
        }
    }

    final StreamCache getFeed() {
        return feedSupplier.get();
    }

    /**
     * Returns null for any source other than NewsFeed and Discover, so callers must check.
     */
    final NewsPushProvider getLoader(NewsSource source) {
        NewsPushProvider cache = null;
        switch (source) {
            case NewsFeed:
                cache = newsFeedLoaderSupplier.get();
                break;
            case Discover:
                cache = discoverLoaderSupplier.get();
                break;
            default:
                break;
        }
        return cache;
    }

    final NewsBarStore getContainer() {
        return containerSupplier.get();
    }
}
