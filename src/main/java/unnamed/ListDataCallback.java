/*
 * Bridges a ListRequestCallback to a FeedItemsListener: onError becomes onItemsFailed and onResult
 * hands its city items to onItemsLoaded unchanged, with the request argument ignored in both.
 */
package unnamed;

import java.util.List;

public final class ListDataCallback implements ListRequestCallback {
    final PublisherStore store;
    final FeedItemsListener callback;

    public ListDataCallback(PublisherStore store, FeedItemsListener callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onError(BaseListRequest cityListItem) {
        callback.onItemsFailed();
    }

    @Override
    public final void onResult(BaseListRequest request, List<CityItem> items) {
        callback.onItemsLoaded(items);
    }
}
