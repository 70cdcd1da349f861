/*
 * Wraps another FeedItemsListener: on load, each FeedArticle in the list is added to the
 * component's weak articleSet, where findArticle looks first, before the delegate gets the same
 * list; failures pass straight on.
 */
package unnamed;

import java.util.List;

final class FeedItemsListenerWrapper implements FeedItemsListener {
    final NewsFeedComponent feed;
    private final FeedItemsListener delegate;

    FeedItemsListenerWrapper(final NewsFeedComponent feed2, final FeedItemsListener listener) {
        this.feed = feed2;
        this.delegate = listener;
    }

    @Override
    public final void onItemsFailed() {
        this.delegate.onItemsFailed();
    }

    @Override
    public final void onItemsLoaded(final List<CityItem> items) {
        for (final CityItem item : items) {
            if (item instanceof FeedArticle) {
                this.feed.articleSet.add((FeedArticle) item);
            }
        }
        this.delegate.onItemsLoaded(items);
    }
}
