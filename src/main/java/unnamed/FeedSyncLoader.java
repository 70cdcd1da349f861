/*
 * Pages a feed of CityItems into an ItemCollection, with at most one FeedRequest in flight.
 * loadMore reads the collection's load states to choose reload, update or load-more, and starts a
 * request for nextPage. The callback removes duplicates from the result and puts the new items
 * into the collection. When no new items came, it retries at once for a short streak; otherwise it
 * reports to the collection and keeps loading while pages add items. reset and errors drop the
 * in-flight request so that a later loadMore can start another.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

final class FeedSyncLoader implements CollectionLoader<CityItem> {

    final HostConfig config;
    /**
     * The in-flight request. While it is set, loadMore does nothing, and callbacks from any other
     * request are ignored.
     */
    BaseListRequest pendingRequest;
    ItemCollection<CityItem> collection;
    /**
     * -1 means no page has come back yet. It becomes 0 on the first non-empty response and then
     * rises by one with each non-empty response.
     */
    int nextPage = -1;
    /**
     * Counts consecutive responses that added no new items. It is cleared by reset and again once
     * the collection is updated.
     */
    int emptyStreak;
    private final RequestCallback cache;
    private final NewsFeedClient client;

    FeedSyncLoader(HostConfig hostConfig, RequestCallback requestCache, NewsFeedClient repository) {
        config = hostConfig;
        cache = requestCache;
        client = repository;
    }

    @Override
    public final void setCollection(ItemCollection<CityItem> itemCollection) {
        collection = itemCollection;
    }

    @Override
    public final void loadMore(EnumSet<LoadOption> loadOptions) {
        if (collection == null || pendingRequest != null)
            return;

        boolean stop = false;
        boolean update = false;
        boolean load_more = false;

        Iterator<LoadState> iterator = collection.getStates().iterator();
        {
            while (iterator.hasNext()) {
                LoadState itemState = iterator.next();
                // A refresh request on any state wins outright, so the scan stops there.
                if (itemState.refresh.requested) {
                    stop = true;
                    break;
                }
                if (itemState.older.requested)
                    load_more = true;
                else if (itemState.newer.requested)
                    update = true;
            }
        }
        // An update requested before any page has loaded is handled like a refresh.
        if (update && (nextPage == -1)) {
            stop = true;
        }
        final int loadType;
        // A stop seen while emptyStreak is above 0, as during an empty-result retry, picks UPDATE
        // instead of RELOAD, so the page counter is kept.
        if (stop && (emptyStreak > 0))
            loadType = LoadType.UPDATE;
        else if (stop)
            loadType = LoadType.RELOAD;
        else if (update)
            loadType = LoadType.UPDATE;
        else if (load_more)
            loadType = LoadType.LOAD_MORE;
        else
            loadType = 0;

        if (loadType != 0) {
            if (loadType == LoadType.RELOAD)
                nextPage = -1;

            final NewsFeedClient repository = client;
            HostConfig cfg = config;
            RequestCallback requestCache = cache;
            int page = nextPage;
            // Whether the caller asked for NO_FAILURE.
            boolean noFailure = (loadOptions != null) && loadOptions.contains(LoadOption.NO_FAILURE);
            if (repository.listener == null)
                throw new IllegalStateException();
            pendingRequest = new FeedRequest(repository.httpClient, requestCache, page, cfg, repository.listener, noFailure);
            pendingRequest.setListener(new ListRequestCallback() {
                @Override
                public final void onError(BaseListRequest request) {
                    // Only the current request's failure clears the loader state and empties the
                    // collection.
                    if ((request == pendingRequest) && (collection != null)) {
                        reset();
                        collection.clear();
                    }
                }

                @Override
                public final void onResult(BaseListRequest request, List<CityItem> list) {
                    if ((request != pendingRequest) || (collection == null))
                        return;

                    // Cleared first so the follow-up loadMore calls below are not stopped by the
                    // in-flight guard.
                    pendingRequest = null;

                    // Collect unique list
                    List<CityItem> union = collection.getItems();
                    List<CityItem> items = new ArrayList<>(list.size());

                    // Keeps items that are neither in the collection nor already taken from this
                    // batch. Both checks use contains, so CityItem equality decides.
                    for (CityItem item : list) {
                        if (!union.contains(item) && !items.contains(item))
                            items.add(item);
                    }

                    // Update collection
                    if (items.isEmpty()) {
                        emptyStreak++;
                    } else if (loadType == LoadType.LOAD_MORE) {
                        collection.replaceItems(items);
                    } else {
                        collection.appendItems(items);
                    }

                    // Update state and trackers
                    if (!list.isEmpty()) {
                        if (nextPage == -1)
                            nextPage = 0;
                        else
                            nextPage++;
                    }

                    boolean load_more = !items.isEmpty();
                    // Example: three all-duplicate responses in a row give emptyStreak 1 and then
                    // 2, and each of these retries at once with NO_FAILURE. The third makes it 3,
                    // so the collection is updated with load_more false and the streak resets.
                    if (items.isEmpty() && (emptyStreak <= 2))
                        loadMore(EnumSet.of(LoadOption.NO_FAILURE));
                    else {
                        emptyStreak = 0;
                        collection.update(load_more, true);
                        if (load_more)
                            loadMore(null);
                    }
                }
            });
        }
    }

    @Override
    public final void reset() {
        emptyStreak = 0;
        pendingRequest = null;
    }
}
