/*
 * A loader of content results that holds the session prefs, settings loader and news client its
 * subscribers read.
 */
package unnamed;

public final class ContentSourceFactory extends Loader<ContentResult> {
    final NewsFeedPrefs session;
    final Loader<FeedSettings> dataSource;
    final NewsFeedClient repository;

    public ContentSourceFactory(final NewsFeedPrefs session, final Scheduler pushScheduler,
                                final NewsFeedClient repository,
                                final Loader<FeedSettings> dataSource) {
        super(pushScheduler);
        this.session = session;
        this.repository = repository;
        this.dataSource = dataSource;
    }

    @Override
    protected final Subscriber createSubscriber(LoaderObserver observer) {
        // Each subscription gets its own FeedLoader, which starts resolving as soon as it is
        // constructed.
        return new FeedLoader(this, observer);
    }
}
