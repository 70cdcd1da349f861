/*
 * Loads a channel feed page by page into an ItemCollector, with at most one page request in
 * flight. load reads the collector's entry states to choose a reset, append or prepend load, then
 * issues a FeedPageRequest for the current pageIndex. The listener drops duplicate items, inserts
 * the rest, advances pageIndex and may call load again, so one call can chain several pages.
 * currentRequest is both the busy flag and the identity check that discards callbacks from
 * replaced requests; reset clears it together with the empty-page counter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

final class FeedLoader2 implements Request<NewsFeedItem> {

    private final ChannelFeed channelFeed;
    private final RequestContext context;
    final UserEndpoint endpoint;

    RequestError currentRequest;
    ItemCollector<NewsFeedItem> collector;

    /**
     * -1 means no page has loaded yet; the first successful non-empty response sets it to 0.
     */
    int pageIndex = -1;
    /**
     * Counts consecutive responses that added nothing new.
     */
    int emptyCount;

    FeedLoader2(UserEndpoint endpoint, ChannelFeed channelFeed, RequestContext context) {
        this.endpoint = endpoint;
        this.channelFeed = channelFeed;
        this.context = context;
    }

    @Override
    public final void setCollector(ItemCollector<NewsFeedItem> collector) {
        this.collector = collector;
    }

    @Override
    public final void load(final EnumSet<LoadFlag> flags) {
        // Does nothing without a collector or while a request is outstanding.
        if (collector == null || currentRequest != null) {
            return;
        }

        // The loop stops at the first blocking entry, so blocking is only 0 or 1, and pending and
        // stale count only the entries before it.
        int blocking = 0, pending = 0, stale = 0;
        for (ItemState state : collector.getEntries()) {
            if (state.blocking.value) {
                blocking++;
                break;
            } else if (state.pending.value) {
                pending++;
            } else if (state.stale.value) {
                stale++;
            }
        }

        boolean reload = blocking > 0 || (stale > 0 && pageIndex == -1);

        final int loadType;
        // After empty pages, a reload becomes an append, so the run continues from the current
        // pageIndex instead of rewinding.
        if (reload && emptyCount > 0) {
            loadType = LoadType.APPEND;
        } else if (reload) {
            loadType = LoadType.RESET;
        } else if (stale > 0) {
            loadType = LoadType.APPEND;
        } else if (pending > 0) {
            loadType = LoadType.PREPEND;
        } else {
            // 0 means no load, and nothing is requested.
            loadType = 0;
        }

        if (loadType != 0) {
            boolean reset = loadType == LoadType.RESET;
            if (reset) {
                this.pageIndex = -1;
            }

            // A null flag set counts as not having NO_FAILURE.
            boolean noFailure = flags != null && flags.contains(LoadFlag.NO_FAILURE);
            if (context.session == null) {
                throw new IllegalStateException();
            }
            currentRequest = new FeedPageRequest(context.httpService, channelFeed, pageIndex, endpoint, context.session, noFailure);
            currentRequest.execute(new FeedRequestListener() {
                @Override
                public void onSuccess(RequestError request, List<NewsFeedItem> feedItems) {
                    // Ignores callbacks from a request that was reset or superseded, and callbacks
                    // that arrive when no collector is set.
                    if (request == currentRequest && collector != null) {
                        currentRequest = null;

                        List<NewsFeedItem> existingItems = collector.getItems();
                        List<NewsFeedItem> newItems = new ArrayList<>(feedItems.size());
                        for (NewsFeedItem item : feedItems) {
                            if (!(existingItems.contains(item) || newItems.contains(item))) {
                                newItems.add(item);
                            }
                        }

                        if (newItems.isEmpty()) {
                            emptyCount++;
                        } else if (loadType == LoadType.PREPEND) {
                            collector.prepend(newItems);
                        } else {
                            collector.append(newItems);
                        }

                        // The page advances whenever the server returned items, even if all were
                        // duplicates, so a page of known items is not fetched again: -1 goes to 0,
                        // then 0 to 1.
                        if (!feedItems.isEmpty()) {
                            if (pageIndex == -1) {
                                pageIndex = 0;
                            } else {
                                pageIndex++;
                            }
                        }

                        boolean addedItems = !newItems.isEmpty();

                        // Keep fetching while pages bring no new items, at most a few times in a row.
                        if (newItems.isEmpty() && emptyCount <= 2) {
                            load(EnumSet.of(LoadFlag.NO_FAILURE));
                        } else {
                            // Reached either with new items or on the third empty page in a row
                            // (emptyCount 1 and 2 retry, 3 stops). The counter resets, the
                            // collector learns whether items were added, and only a successful add
                            // chains a fresh load.
                            emptyCount = 0;
                            collector.setState(addedItems, true);
                            if (addedItems) {
                                load(null);
                            }
                        }
                    }
                }

                @Override
                public void onError(RequestError request) {
                    if (request == currentRequest && collector != null) {
                        // A failed page clears the in-flight request and the empty count, then
                        // empties the collector.
                        reset();
                        collector.clear();
                    }
                }
            });
        }
    }

    @Override
    public final void reset() {
        // pageIndex is left as it is; a callback still pending from the dropped request fails the
        // identity check.
        emptyCount = 0;
        currentRequest = null;
    }

}
