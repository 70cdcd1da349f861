/*
 * Places one ad card directly after a feed article the user opened. When a feed item is bound,
 * onItemBind takes the first article-related ad source from the current page config, starts
 * preloading it, and keeps it in pendingAd with the item in selectedItem. onStart later scrolls
 * that item to the top and, after the next layout, inserts the ad into the CardFeedAdapter right
 * after the item. selectedItem, pendingAd and recyclerView carry state from the bind call to
 * onStart. shownItems keeps an item from getting a second ad until setCallback clears it.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Inserts an ad after an attached feed item.
 */
public final class ArticleAdInserter implements ItemBindListener, FeedLifecycleListener {
    /**
     * Items that already had an ad inserted after them; onItemBind skips them until setCallback
     * clears the set.
     */
    private final Set<FeedItemBase> shownItems = new HashSet<>();

    private final ArticleAdEventSubscriber subscriber = new ArticleAdEventSubscriber(this);

    SourceKey pendingAd;
    FeedItemBase selectedItem;
    CardFeedAdapter adapter;
    private RecyclerView recyclerView;

    public ArticleAdInserter() {
        EventBus.register(subscriber);
    }

    @Override
    public void onItemBind(RecyclerView recyclerView, ListItem2 item) {
        if (item instanceof FeedItemBase) {
            selectedItem = (FeedItemBase) item;
            // Clearing the selection means onStart finds nothing to insert for an item that
            // already got its ad.
            if (shownItems.contains(selectedItem)) {
                // clear previous selection immediately
                selectedItem = null;
            } else {
                this.recyclerView = recyclerView;

                PageAdManager manager = AppContext.adManager();
                PlacementConfig configs =
                        manager.hub.pageHost.current().articleRelated;

                SourceKey key;
                if (configs == null) {
                    key = null;
                } else {
                    AdSource config = null;
                    // The fixed list wins over the interval repeat list, and only the first entry
                    // of either is used; with neither present, no ad is queued.
                    if (configs.fixed != null && !configs.fixed.isEmpty()) {
                        config = configs.fixed.get(0);
                    } else if (configs.interval != null && !configs.interval.repeat.isEmpty()) {
                        config = configs.interval.repeat.get(0);
                    }

                    if (config == null) {
                        key = null;
                    } else {
                        key = new SourceKey(manager.providerFor(config), config);
                    }
                }
                // Starts loading now so the provider is likely to have content by the time onStart
                // asks for it; the load starts even if the item turns out to be dismissed.
                if (key != null) key.provider.refresh();  // pre-load

                // A dismissed item gets no ad, and pendingAd is left unchanged in that case.
                if (!selectedItem.isDismissed()) {
                    pendingAd = key;
                } else {
                    selectedItem = null;  // dismissed
                }
            }
        }
    }

    @Override
    public void setCallback(ResultCallback<Boolean> callback) {
        // Forgetting the shown items lets articles that already had an ad get one again; the
        // callback then gets true.
        shownItems.clear();
        if (callback != null) callback.onResult(true);
    }

    @Override
    public void onStart() {
        // All four must be present; if any is missing, nothing is scrolled or inserted.
        if (adapter != null && pendingAd != null && selectedItem != null && recyclerView != null) {
            if (selectedItem.isDismissed()) {
                return;
            }

            if (!(recyclerView.getAdapter() instanceof ItemAdapter)) return;

            ItemAdapter parentAdapter = (ItemAdapter) recyclerView.getAdapter();

            // scroll to show top of the article
            int index = parentAdapter.indexOfItem(selectedItem);
            if (index != -1) {
                // The item is offset by the action bar height so the top of the article lands just
                // below the bar instead of under it.
                int actionBarHeight = recyclerView.getResources().
                        getDimensionPixelSize(R.dimen.action_bar_height);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).
                        scrollToPositionWithOffset(index, actionBarHeight);

                // insert the ad once the layout has been updated
                ViewUtils2.addLayoutListener(recyclerView, new LayoutCallback() {
                    @Override
                    public void onLayoutReady() {
                        // State is checked again because the selection may have been cleared or
                        // replaced before this layout pass.
                        if (adapter != null && pendingAd != null && selectedItem != null) {
                            Advertisement ad = pendingAd.provider.getContent();
                            if (ad != null) {
                                int index = adapter.items.indexOf(selectedItem);
                                // For an article at index 3: if index 3 was removed, nothing is
                                // inserted; if index 4 already holds a Card, nothing is inserted;
                                // otherwise a card is built and inserted at 4.
                                if (index == -1) {
                                    // don't insert if article has been removed from the list
                                } else if (index + 1 < adapter.items.size() &&
                                        adapter.items.get(index + 1) instanceof Card) {
                                    // an ad already follows the article
                                } else {
                                    Card adItem = adapter.adapterData.addCard(
                                            index + 1, index + 1, 1,
                                            Collections.singletonList(pendingAd), ad);
                                    if (adItem != null) {
                                        adapter.items.add(index + 1, adItem);
                                        adapter.adCount++;  // update ad count
                                        // The notified range subList(index + 1, index + 2) covers
                                        // exactly the one inserted card.
                                        adapter.notifier.onItemsInserted(index + 1,
                                                adapter.items.subList(index + 1, index + 2));

                                        shownItems.add(selectedItem);
                                        // Nulling the ad marks it as placed, so only an ad that
                                        // was not inserted reaches cacheAd below.
                                        ad = null;
                                    }
                                }

                                // An ad that could not be placed goes back to the cache instead of
                                // being dropped.
                                if (ad != null) ad.cacheAd();
                            }

                            // Cleared after every attempt, placed or not, so each selection gets a
                            // single insertion try.
                            selectedItem = null;
                            pendingAd = null;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStop() { }

    @Override
    public void onPause() { }

    @Override
    public void onResume() { }

    @Override
    public void onDestroy() {
        EventBus.unregister(subscriber);
    }
}
