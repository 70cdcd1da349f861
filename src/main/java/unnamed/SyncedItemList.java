/*
 * Single-item section around a FavoritesGridItem that posts a FavoriteShownEvent the first time
 * each bookmark node is seen at 33 percent visibility or more. The constructor wires three
 * helpers, and onDestroy undoes each: an impression listener that switches active, a
 * content-change task that batches refreshes through scheduled and pending, and an event-bus
 * subscriber. onStart and onResume clear the reported set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SyncedItemList extends FixedItemList implements FeedLifecycleListener {
    boolean active;
    boolean scheduled;
    boolean pending;
    ContentUpdateListener listener;
    private final ItemSelectionListener visibilityListener = new ItemSelectionListener(this, (byte) 0);
    private final RefreshTask2 refreshCallback = new RefreshTask2(this, (byte) 0);
    private final SyncEventListener eventSubscriber = new SyncEventListener(this, (byte) 0);
    /**
     * Nodes already reported; an event is posted only for a node not yet in this set.
     */
    final Set<BookmarkTreeNode> loaded = new HashSet();
    final FavoritesGridItem owner;

    public SyncedItemList(FavoritesGridItem owner) {
        super(Collections.singletonList(owner), new FavoriteGridViewFactory((byte) 0), null);
        this.owner = owner;
        VisibilityTracker tracker = this.owner.visibilityTracker;
        ItemSelectionListener selectionListener = this.visibilityListener;
        // The observer is put straight into the tracker's observer map under the listener that
        // onDestroy later passes to removeVisibilityListener.
        tracker.observers.put(selectionListener, new ImpressionObserver(tracker, selectionListener, null));
        this.owner.setContentChangeListener(this.refreshCallback);
        EventBus.register(this.eventSubscriber);
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> onFinishCallback) {
        // Reports true at once without loading anything; a null callback is allowed.
        if (onFinishCallback != null) {
            onFinishCallback.onResult(true);
        }
    }

    @Override
    public final void onStart() {
        this.loaded.clear();
        refreshItems();
    }

    @Override
    public final void onStop() {
        this.pending = false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
        this.loaded.clear();
        refreshItems();
    }

    @Override
    public final void onDestroy() {
        this.pending = false;
        this.owner.visibilityTracker.removeVisibilityListener(this.visibilityListener);
        this.owner.setContentChangeListener(null);
        this.owner.updateListener = null;
        EventBus.unregister(this.eventSubscriber);
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this;
    }

    final void refreshItems() {
        // Nothing is reported unless the list is active and the grid is at least partly visible.
        // While a content update is scheduled, the refresh is deferred through pending for
        // RefreshTask2.run to perform.
        if (this.active && this.owner.visibilityTracker.getVisiblePercent() != 0) {
            if (this.scheduled) {
                this.pending = true;
                return;
            }
            FavoritesGridItem gridItem = this.owner;
            List<FavoriteEntry> items;
            if (gridItem.adapter == null) {
                items = null;
            } else {
                items = gridItem.adapter.getEntries();
            }
            if (items != null) {
                int n = items.size();
                for (int i = 0; i < n; i++) {
                    FavoriteEntry item = items.get(i);
                    // Example: entries at 40 and 33 percent are reported, while one at 20 is not
                    // and is checked again on the next refresh.
                    if (!this.loaded.contains(item.node) && item.visibility >= 33) {
                        EventBus.post(new FavoriteShownEvent(item.node));
                        this.loaded.add(item.node);
                    }
                }
            }
        }
    }
}
