/*
 * Tracks which items of one RecyclerView are on screen for an ImpressionManager. Holders enter the
 * holders map through LayoutChangeAttacher and leave it through removeHolder. While the map is
 * non-empty, a scroll listener and an adapter data observer stay registered, and each of them
 * calls refreshAll. refreshAll refreshes every held holder and notifies its item's observers,
 * while ItemListManager keeps each adapter item's owner set to this tracker.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class ImpressionAdapterTracker implements Impressionable {

    final ImpressionManager impressionManager;
    /**
     * Items whose holders are attached and laid out; VisibilityTracker looks a holder up here by
     * its item.
     */
    HashMap<ListItem2, ImpressionViewHolder> holders;
    final RecyclerView recyclerView;
    private final ItemListManager listManager;
    /**
     * When true, the next getImpressionState call recomputes firstVisiblePosition from the layout
     * manager.
     */
    boolean dirty;
    int firstVisiblePosition;
    /**
     * Pending listener for the end of animations; non-null means a deferred refresh is already
     * queued, so no second one is added.
     */
    RecyclerView.ItemAnimator.ItemAnimatorFinishedListener layoutListener;
    final ScrollObserver scrollObserver;
    final ImpressionAdapterObserver dataObserver;

    public ImpressionAdapterTracker(RecyclerView recyclerView, ImpressionManager impressionManager) {
        this.listManager = new ItemListManager(this, (byte)0);
        this.dirty = true;
        this.scrollObserver = new ScrollObserver(this, (byte)0);
        this.dataObserver = new ImpressionAdapterObserver(this, (byte)0);
        this.holders = new HashMap();
        this.recyclerView = recyclerView;
        this.impressionManager = impressionManager;
    }

    /**
     * Refreshes the holder's scroll offset, then marks the item's visibility caches stale and
     * notifies its observers.
     */
    static void detachHolder(ListItem2 item, ImpressionViewHolder holder) {
        holder.refreshState();
        item.visibilityTracker.notifyObservers();
    }

    @Override
    public final int getType() {
        return ImpressionType.VISIBLE;
    }

    @Override
    public final void start() {
        this.listManager.refreshItems();
    }

    public final void refreshAll() {
        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();
        // While item animations run, item positions are still changing, so the refresh waits until
        // the animator reports that it has finished.
        if(animator != null && animator.isRunning()) {
            // Wait until running item animations are done
            if(this.layoutListener == null) {
                this.layoutListener = new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                    @Override
                    public final void onAnimationsFinished() {
                        ImpressionAdapterTracker.this.refreshAll();
                        ImpressionAdapterTracker.this.layoutListener = null;
                    }
                };
                animator.isRunning(this.layoutListener);
            }

        } else {
            this.dirty = true;

            for (Map.Entry<ListItem2, ImpressionViewHolder> e : this.holders.entrySet()) {
                ListItem2 item = e.getKey();
                ImpressionViewHolder holder = e.getValue();
                detachHolder(item, holder);
            }

        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }

    final void setAdapter(ImpressionAdapter adapter) {
        ItemListManager tracker = this.listManager;
        // Setting the same adapter does nothing. Otherwise the old adapter's items lose their
        // owner and their holders before its listener is removed, and the new adapter's items are
        // copied and claimed.
        if(tracker.adapter != adapter) {
            if(tracker.adapter != null) {
                tracker.updateOwner(tracker.items, null);
                tracker.adapter.removeListener(tracker);
            }

            tracker.adapter = adapter;
            tracker.items.clear();
            if(tracker.adapter != null) {
                tracker.items.addAll(tracker.adapter.getItems());
                tracker.updateOwner(tracker.items, tracker.tracker);
                tracker.adapter.addListener(tracker);
            }

        }
    }

    final void removeHolder(ListItem2 item) {
        ImpressionViewHolder holder = this.holders.remove(item);
        if(holder != null) {
            // When the last holder is gone, unregister the scroll listener and data observer that
            // attachHolder registered for the first one.
            if(this.holders.isEmpty()) {
                this.recyclerView.removeOnScrollListener(this.scrollObserver);
                this.recyclerView.getAdapter().unregisterAdapterDataObserver(this.dataObserver);
            }

            detachHolder(item, holder);
        }
    }

    @Override
    public final void stop() {
        this.listManager.refreshItems();
    }
}
