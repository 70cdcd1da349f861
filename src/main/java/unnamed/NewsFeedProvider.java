/*
 * Loader of CityCache values whose subscribers are NewsFeedSubscribers listening to the
 * NewsFeedLoader held in cache.
 */
package unnamed;

public final class NewsFeedProvider extends Loader<CityCache> {

    final NewsFeedLoader cache;

    public NewsFeedProvider(Scheduler scheduler, NewsFeedLoader newsFeedLoader) {
        super(scheduler);
        cache = newsFeedLoader;
    }

    @Override
    protected final Subscriber<CityCache> createSubscriber(LoaderObserver<CityCache> output) {
        return new NewsFeedSubscriber(this, output);
    }
}
