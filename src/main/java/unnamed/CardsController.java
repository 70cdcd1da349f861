/*
 * Supplies a feed with at most one row, a CardListItem built from the hubs' current items, and
 * reports its cards once they are visible. Hub changes rebuild the row and tell item change
 * listeners of an insert, replace or removal at position 0. dispatchNewCards posts a CardListEvent
 * with cards not yet in seenCards; startListening, ItemsListener and CardsScrollStateHandler call
 * it. Start and resume register with the hubs, stop and pause unregister, and destroy drops every
 * listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CardsController implements HubsChangeListener, ImpressionAdapter, FeedLifecycleListener {
    /**
     * Cards already reported. The set is cleared on each start and on a scroll state event of nonzero
     * state, so those cards can be reported again.
     */
    final Set<ContentHubItem> seenCards = new HashSet();
    /**
     * The one row, or null when the hubs give no item list.
     */
    private CardListItem items;
    /**
     * Keeps the hubs listener from being added or removed twice, as start and resume, and stop and
     * pause, share one method each.
     */
    private boolean registered;
    private final ItemsListener itemsListener = new ItemsListener(this, (byte) 0);
    private final CardsScrollStateHandler eventListener = new CardsScrollStateHandler(this, (byte) 0);
    private final ObserverList adapterHelper = new ObserverList();
    private final CardsViewHolderFactory viewHolderFactory = new CardsViewHolderFactory();

    public CardsController() {
        // Scroll state events arrive from construction until onDestroy, whether or not hub
        // listening is active.
        EventBus.register(this.eventListener);
        refreshItems();
    }

    private void refreshItems() {
        List<ContentHubItem> contentCards = AppContext.hubs().getItems();
        CardListItem newItems = contentCards == null ? null : new CardListItem(contentCards);
        // Equal card lists make equal rows, so an unchanged list keeps the current row, its
        // adapter and its listener.
        if (!StringUtils.equals(this.items, newItems)) {
            // True when no row was held, which picks an insert over a replace below.
            boolean itemsBefore;
            if (this.items == null) {
                itemsBefore = true;
            } else {
                itemsBefore = false;
            }
            if (this.items != null) {
                // The percent listener moves to the new row so only the shown row triggers
                // dispatches.
                this.items.visibilityTracker.removePercentListener(this.itemsListener);
            }
            this.items = newItems;
            if (this.items == null) {
                // A null list removes the row at position 0.
                this.adapterHelper.onItemsRemoved(0, 1);
                return;
            }
            this.items.visibilityTracker.addPercentListener(this.itemsListener);
            List<ListItem2> singletonList = Collections.singletonList(this.items);
            if (itemsBefore) {
                this.adapterHelper.onItemsInserted(0, singletonList);
            } else {
                this.adapterHelper.onItemsReplaced(0, singletonList);
            }
        }
    }

    private void startListening() {
        if (!this.registered) {
            this.registered = true;
            AppContext.hubs().addListener(this);
            // Refreshing before clearing seenCards lets the dispatch read the current row and
            // report every visible card again.
            refreshItems();
            this.seenCards.clear();
            dispatchNewCards();
        }
    }

    private void stopListening() {
        if (this.registered) {
            this.registered = false;
            AppContext.hubs().removeListener(this);
        }
    }

    @Override
    public final int size() {
        return this.items == null ? 0 : 1;
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        this.adapterHelper.addListener(listener);
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
        // Answers at once with true; no work is done first.
        if (callback != null) {
            callback.onResult(Boolean.valueOf(true));
        }
    }

    @Override
    public final List<ListItem2> getItems() {
        return this.items == null ? Collections.emptyList() : Collections.singletonList(this.items);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        this.adapterHelper.removeListener(listener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return this.viewHolderFactory;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getItemCount() {
        return BannerSlot.DEFAULT;
    }

    @Override
    public final void onStart() {
        startListening();
    }

    @Override
    public final void onStop() {
        stopListening();
    }

    @Override
    public final void onPause() {
        stopListening();
    }

    @Override
    public final void onResume() {
        startListening();
    }

    @Override
    public final void onDestroy() {
        // Listeners are removed regardless of registered.
        if (this.items != null) {
            this.items.visibilityTracker.removePercentListener(this.itemsListener);
        }
        AppContext.hubs().removeListener(this);
        EventBus.unregister(this.eventListener);
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this;
    }

    // Reports the cards shown in the grid once at least a third of the item is visible
    final void dispatchNewCards() {
        if (this.items != null && this.items.visibilityTracker.getVisiblePercent() >= 33) {
            List<ContentHubItem> sourceList;
            HubGridAdapter itemsAdapter = this.items.getAdapter();
            // With 6 cards and visibleLimit 4, the first 4 are checked; with 3 cards, all 3 are.
            if (itemsAdapter.visibleLimit >= itemsAdapter.sourceItems.size()) {
                sourceList = itemsAdapter.sourceItems;
            } else {
                sourceList = itemsAdapter.sourceItems.subList(0, itemsAdapter.visibleLimit);
            }
            List<ContentHubItem> newInor = new ArrayList();
            for (ContentHubItem card : sourceList) {
                // add is false for a card already in seenCards, so each card is posted at most
                // once until the set is cleared.
                if (this.seenCards.add(card)) {
                    newInor.add(card);
                }
            }
            if (!newInor.isEmpty()) {
                EventBus.post(new CardListEvent(newInor));
            }
        }
    }

    @Override
    public final void onHubsChanged() {
        // Only the item is rebuilt here; new cards are reported at the next visibility change or
        // scroll state event.
        refreshItems();
    }
}
