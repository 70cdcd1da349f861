/*
 * Adapts list request results to a FeedItemsListener: a failed request becomes onItemsFailed and a
 * successful one passes its city items straight to onItemsLoaded, with the request argument
 * ignored in both cases.
 */
package unnamed;

import java.util.List;

public final class CityListDataCallback implements DataCallback {
    final PublisherStore store;
    final FeedItemsListener callback;

    public CityListDataCallback(PublisherStore store, FeedItemsListener callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onRequestFailed(BaseListRequest cityListItem) {
        callback.onItemsFailed();
    }

    @Override
    public final void onRequestSucceeded(BaseListRequest request, List<CityItem> items) {
        callback.onItemsLoaded(items);
    }
}
