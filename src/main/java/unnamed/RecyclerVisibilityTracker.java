/*
 * Tracks which list items have a holder shown in one RecyclerView, mapping each item to its holder
 * in visibleHolders. Holders are added by their LayoutChangeWatcher and removed through
 * removeHolder. While the map is not empty, the scroll listener and adapter observer stay attached
 * to the RecyclerView. refresh notifies every registered holder and item tracker, and setListener
 * switches the FeedSource whose items SourceItemsObserver binds.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class RecyclerVisibilityTracker implements ItemDecorationHost
{
    /**
     * Cached adapter position of the first visible row, valid only while needsRecalc is false.
     */
    int firstVisiblePosition;
    RecyclerView.ItemAnimator.ItemAnimatorFinishedListener animatorListener;
    private final SourceItemsObserver sourceListener;
    boolean needsRecalc;
    final TrackerScrollListener scrollListener;
    final AdapterDataChangeObserver adapterObserver;
    HashMap<ListItem, BaseViewHolder> visibleHolders;
    final RecyclerView recyclerView;
    final ItemHost binder;
    
    public RecyclerVisibilityTracker(final RecyclerView recyclerView, final ItemHost binder) {
        this.sourceListener = new SourceItemsObserver(this);
        this.needsRecalc = true;
        this.scrollListener = new TrackerScrollListener(this);
        this.adapterObserver = new AdapterDataChangeObserver(this);
        this.visibleHolders = new HashMap<ListItem, BaseViewHolder>();
        this.recyclerView = recyclerView;
        this.binder = binder;
    }
    
    final void setListener(final FeedSource source) {
        final SourceItemsObserver sourceListener = this.sourceListener;
        // Switching sources first unbinds the old items and stops observing them. It then copies
        // and binds the new source's items before observing it, so change events start only after
        // binding.
        if (source != sourceListener.source) {
            if (sourceListener.source != null) {
                sourceListener.bindItems(sourceListener.items, null);
                sourceListener.source.removeObserver(sourceListener);
            }
            sourceListener.source = source;
            sourceListener.items.clear();
            if (sourceListener.source != null) {
                sourceListener.items.addAll(sourceListener.source.getItems());
                sourceListener.bindItems(sourceListener.items, sourceListener.position);
                sourceListener.source.addObserver(sourceListener);
            }
        }
    }
    
    final void removeHolder(final ListItem item) {
        final BaseViewHolder baseViewHolder = this.visibleHolders.remove(item);
        if (baseViewHolder != null) {
            // When the last holder leaves, the scroll listener and adapter observer are detached,
            // mirroring how the first holder attached them.
            if (this.visibleHolders.isEmpty()) {
                this.recyclerView.removeOnScrollListener(this.scrollListener);
                this.recyclerView.getAdapter().unregisterAdapterDataObserver(this.adapterObserver);
            }
            // The removed holder and its item tracker are notified after removal, so they see the
            // item as gone.
            notifyHolder(item, baseViewHolder);
        }
    }
    
    public final void refresh() {
        final RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        // While item animations run, the refresh waits for them to finish. Only one finish
        // listener is queued at a time, and it clears itself after refreshing.
        if (itemAnimator != null && itemAnimator.isRunning()) {
            if (this.animatorListener == null) {
                this.animatorListener = new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                    @Override
                    public final void onAnimationsFinished() {
                        RecyclerVisibilityTracker.this.refresh();
                        RecyclerVisibilityTracker.this.animatorListener = null;
                    }
                };
                itemAnimator.isRunning(this.animatorListener);
            }
        }
        else {
            // Marks the first visible position stale and notifies each registered holder and its
            // item tracker.
            this.needsRecalc = true;
            for (final Map.Entry<ListItem, BaseViewHolder> entry : this.visibleHolders.entrySet()) {
                notifyHolder(entry.getKey(), entry.getValue());
            }
        }
    }
    
    static void notifyHolder(final ListItem listItem, final BaseViewHolder baseViewHolder) {
        baseViewHolder.onRecyclerChanged();
        listItem.visibilityTracker.refresh();
    }
    
    @Override
    public final void setMargins(final int left, final int top, final int right, final int bottom) {
    }
    
    @Override
    public final int getLayoutType() {
        return LayoutTypes.DEFAULT;
    }
    
    @Override
    public final void onActivated() {
        this.sourceListener.update();
    }
    
    @Override
    public final void onDeactivated() {
        this.sourceListener.update();
    }
}
