/*
 * Answers visibility questions for one ListItem by looking up its holder in the
 * RecyclerVisibilityTracker it is attached to, and passes each refresh to its registered
 * observers. Percentage and bounds are cached in an ItemVisibilityState and recomputed only after
 * refresh marks them dirty. While no RecyclerVisibilityTracker is set, the caches stay dirty, so
 * each call recomputes. Observers are keyed by the listener object, so adding the same listener
 * again replaces its observer, and they are notified in insertion order.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ItemVisibilityTracker
{
    RecyclerVisibilityTracker recyclerTracker;
    public final HashMap<Object, HubsChangeListener> observers;
    private final ItemVisibilityState state;
    final ListItem item;
    
    ItemVisibilityTracker(final ListItem item) {
        this.observers = new LinkedHashMap<Object, HubsChangeListener>();
        this.state = new ItemVisibilityState(this);
        this.item = item;
    }
    
    public final int getVisiblePercentage() {
        final ItemVisibilityState state = this.state;
        if (state.percentageDirty) {
            int percentage;
            // Without a list tracker, or with no registered holder for this item, the percentage
            // is 0.
            if (state.owner.recyclerTracker == null) {
                percentage = 0;
            }
            else {
                final RecyclerVisibilityTracker recyclerTracker = state.owner.recyclerTracker;
                final ListItem item = state.owner.item;
                final BaseViewHolder baseViewHolder = recyclerTracker.visibleHolders.get(item);
                percentage = ((baseViewHolder == null) ? 0 : baseViewHolder.getVisiblePercentage());
            }
            state.cachedPercentage = percentage;
            // The cache stays dirty while detached, so attaching later forces a fresh read.
            state.percentageDirty = (state.owner.recyclerTracker == null);
        }
        return state.cachedPercentage;
    }
    
    public final boolean isItemShown() {
        if (this.recyclerTracker != null) {
            final RecyclerVisibilityTracker recyclerTracker = this.recyclerTracker;
            final ListItem item = this.item;
            final BaseViewHolder baseViewHolder = recyclerTracker.visibleHolders.get(item);
            // Requires a registered holder that is attached and shown. It must also be always
            // visible or be laid out.
            if (baseViewHolder != null && baseViewHolder.recyclerAttached && baseViewHolder.shown && (baseViewHolder.isAlwaysVisible() || ViewCompat.isLaidOut(baseViewHolder.itemView))) {
                return true;
            }
        }
        return false;
    }
    
    public final boolean getVisibleRect(final Rect rect) {
        final ItemVisibilityState state = this.state;
        if (state.rectDirty) {
            boolean noBounds = true;
            if (state.owner.recyclerTracker != null) {
                final RecyclerVisibilityTracker recyclerTracker = state.owner.recyclerTracker;
                final ListItem item = state.owner.item;
                final Rect visibleRect = state.visibleRect;
                final BaseViewHolder baseViewHolder = recyclerTracker.visibleHolders.get(item);
                // Bounds come only from an attached, shown holder whose view has a non-zero size,
                // and are in the view's parent coordinates.
                if (baseViewHolder != null && baseViewHolder.recyclerAttached && baseViewHolder.shown && baseViewHolder.itemView.getHeight() > 0 && baseViewHolder.itemView.getWidth() > 0) {
                    visibleRect.set(baseViewHolder.itemView.getLeft(), baseViewHolder.itemView.getTop(), baseViewHolder.itemView.getRight(), baseViewHolder.itemView.getBottom());
                    noBounds = false;
                }
            }
            // visibleRectValid is true here when no bounds were found; the cached rect is copied
            // out, and true returned, only when it is false.
            state.visibleRectValid = noBounds;
            state.rectDirty = (state.owner.recyclerTracker == null);
        }
        if (!state.visibleRectValid) {
            rect.set(state.visibleRect);
            return true;
        }
        return false;
    }
    
    /**
     * Classifies the item as UNKNOWN, VISIBLE, ABOVE or BELOW the viewport. For example, with the
     * first visible position at 5, an unregistered item at adapter index 3 is ABOVE and one at
     * index 9 is BELOW; index 5 itself also counts as ABOVE.
     */
    public final int getVisibilityState() {
        if (this.recyclerTracker == null) {
            return ItemVisibility.UNKNOWN;
        }
        final RecyclerVisibilityTracker recyclerTracker = this.recyclerTracker;
        final ListItem item = this.item;
        if (!recyclerTracker.binder.state.isActive()) {
            return ItemVisibility.UNKNOWN;
        }
        if (recyclerTracker.visibleHolders.containsKey(item)) {
            return ItemVisibility.VISIBLE;
        }
        // The first visible position is read from the layout manager only when needsRecalc is set,
        // and reused until a refresh sets it again; a negative result means no position is known.
        // This requires a LinearLayoutManager and a FeedSourceAdapter.
        if (recyclerTracker.needsRecalc) {
            recyclerTracker.firstVisiblePosition = ((LinearLayoutManager)recyclerTracker.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            recyclerTracker.needsRecalc = false;
        }
        final int firstVisiblePosition = recyclerTracker.firstVisiblePosition;
        if (firstVisiblePosition < 0) {
            return ItemVisibility.UNKNOWN;
        }
        if (((FeedSourceAdapter)recyclerTracker.recyclerView.getAdapter()).indexOf(item) <= firstVisiblePosition) {
            return ItemVisibility.ABOVE;
        }
        return ItemVisibility.BELOW;
    }
    
    public final void addPercentageListener(final PercentageListener percentageListener) {
        // The percentage observer records the current percentage now, so only later changes are
        // reported.
        this.observers.put(percentageListener, new PercentageObserver(this, percentageListener));
    }
    
    public final void addVisibilityListener(final ItemVisibilityListener listener) {
        this.observers.put(listener, new ItemShownObserver(this, listener));
    }
    
    /**
     * Position observers are created without a clip rectangle, so they report only state changes.
     */
    public final void addPositionListener(final ItemPositionListener itemPositionListener) {
        this.observers.put(itemPositionListener, new ViewportPositionObserver(this, itemPositionListener, null));
    }
    
    public final void removePercentageListener(final PercentageListener percentageListener) {
        this.observers.remove(percentageListener);
    }
    
    public final void removePositionListener(final ItemPositionListener itemPositionListener) {
        this.observers.remove(itemPositionListener);
    }
    
    final void refresh() {
        // Both caches are marked dirty before observers run, so their queries recompute.
        this.state.percentageDirty = true;
        this.state.rectDirty = true;
        for (final HubsChangeListener listener : this.observers.values()) {
            listener.onHubsChanged();
        }
    }
}
