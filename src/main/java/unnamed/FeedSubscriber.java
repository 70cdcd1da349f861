/*
 * Runnable factory tied to one feed adapter: each createRunnable call asks
 * PresenterCache.createCallback for a runnable for that feed, reporting through the given
 * ResultCallback.
 */
package unnamed;

public final class FeedSubscriber implements RunnableFactory {
    final FeedRepository owner;
    final ImpressionAdapter feed;

    public FeedSubscriber(FeedRepository feedRepository, ImpressionAdapter adapter) {
        owner = feedRepository;
        feed = adapter;
    }

    @Override
    public final Runnable createRunnable(ResultCallback<Boolean> callback) {
        return AppContext.presenterCache().createCallback(feed, callback);
    }
}
