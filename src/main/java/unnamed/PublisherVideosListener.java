package unnamed;

import java.util.List;

/**
 * Hands the videos a list request loaded to the feed's load callback, first recording the articles
 * in the feed (FeedItemsListenerWrapper); a failed request is a failed load.
 */
final class PublisherVideosListener implements ListRequestCallback {
    private final FeedItemsListener callback;

    PublisherVideosListener(NewsFeedComponent feed, FeedItemsListener callback) {
        this.callback = new FeedItemsListenerWrapper(feed, callback);
    }

    @Override
    public void onResult(BaseListRequest request, List<CityItem> items) {
        callback.onItemsLoaded(items);
    }

    @Override
    public void onError(BaseListRequest request) {
        callback.onItemsFailed();
    }
}
