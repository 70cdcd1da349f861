/*
 * Keeps one holder's entry in a RecyclerVisibilityTracker in step with the tracker the holder
 * points at. setTracker swaps trackers, and clearTracker removes the entry and any pending layout
 * listener. The first holder added to an empty tracker hooks the tracker's scroll listener and
 * adapter observer onto the RecyclerView; removeHolder unhooks them when the last holder leaves.
 */
package unnamed;

import android.view.View;

/**
 * Registers a holder in the tracker's visible set. It first waits for a layout pass, unless the
 * holder is always visible or its view is already laid out.
 */
final class LayoutChangeWatcher implements View.OnLayoutChangeListener
{
    private RecyclerVisibilityTracker tracker;
    private boolean listening;
    private final BaseViewHolder holder;
    
    LayoutChangeWatcher(final BaseViewHolder holder) {
        this.holder = holder;
    }
    
    final void setTracker(final RecyclerVisibilityTracker tracker) {
        // Setting the same tracker again does nothing; a different tracker first clears the old
        // registration.
        if (this.tracker != tracker) {
            if (this.tracker != null) {
                this.clearTracker();
            }
            this.tracker = tracker;
            this.register(ViewUtils.isLaidOut(this.holder.itemView));
        }
    }
    
    final void clearTracker() {
        if (this.tracker != null) {
            this.holder.itemView.removeOnLayoutChangeListener(this);
            final RecyclerVisibilityTracker tracker = this.tracker;
            final BaseViewHolder baseViewHolder = this.holder;
            if (tracker.visibleHolders.containsValue(baseViewHolder)) {
                tracker.removeHolder(baseViewHolder.getItem());
            }
            // Resetting listening lets a later setTracker register again.
            this.listening = false;
            this.tracker = null;
        }
    }
    
    private void register(final boolean laidOut) {
        if (this.tracker != null) {
            if (!this.holder.isAlwaysVisible() && !laidOut) {
                this.holder.itemView.addOnLayoutChangeListener(this);
            }
            else if (!this.listening) {
                this.listening = true;
                final RecyclerVisibilityTracker tracker = this.tracker;
                final BaseViewHolder baseViewHolder = this.holder;
                if (tracker.visibleHolders.isEmpty()) {
                    tracker.recyclerView.addOnScrollListener(tracker.scrollListener);
                    tracker.recyclerView.getAdapter().registerAdapterDataObserver(tracker.adapterObserver);
                }
                tracker.visibleHolders.put(baseViewHolder.getItem(), baseViewHolder);
                // Notifying after the put lets the holder and the item tracker see the new entry.
                RecyclerVisibilityTracker.notifyHolder(baseViewHolder.getItem(), baseViewHolder);
            }
        }
    }
    
    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // Only the first layout pass is needed, so the listener removes itself before registering.
        this.holder.itemView.removeOnLayoutChangeListener(this);
        this.register(true);
    }
}
