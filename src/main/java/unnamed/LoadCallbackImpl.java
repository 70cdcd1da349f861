/*
 * Reports the result of a feed load to an AbstractNewsFeed and then to an optional callback. The
 * callback gets false on failure and true on any successful load, even an empty one. A failure or
 * an empty result marks the feed EMPTY only when it holds no items yet, so content already shown
 * keeps its LOADED state.
 */
package unnamed;

import java.util.List;

final class LoadCallbackImpl implements FeedItemsListener {
    private ResultCallback<Boolean> callback;
    final AbstractNewsFeed feed;

    LoadCallbackImpl(AbstractNewsFeed feed, ResultCallback callback) {
        this.feed = feed;
        this.callback = callback;
    }

    @Override
    public final void onItemsFailed() {
        if (feed.items.isEmpty()) {
            feed.setState(BannerSlot.EMPTY);
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public final void onItemsLoaded(List<CityItem> items) {
        if (items.isEmpty()) {
            if (feed.items.isEmpty()) {
                feed.setState(BannerSlot.EMPTY);
            }
        } else {
            feed.appendItems(items);
        }
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
