/*
 * Runnable factory for the RecyclerAttachment built in FeedContentController.rebuild: each call
 * asks PresenterCache.createCallback for a runnable for the stored feed.
 */
package unnamed;

final class RssFeedSubscriber implements RunnableFactory {
    final FeedRepository owner;
    final ImpressionAdapter feed;

    RssFeedSubscriber(FeedRepository feedRepository, ImpressionAdapter adapter) {
        owner = feedRepository;
        feed = adapter;
    }

    @Override
    public final Runnable createRunnable(ResultCallback<Boolean> callback) {
        return AppContext.presenterCache().createCallback(feed, callback);
    }
}
