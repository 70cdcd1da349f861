/*
 * Forwards adapter change events from the RecyclerView to its RecyclerVisibilityTracker. A full
 * data change marks the tracker's first visible position stale and refreshes at once. Range moves,
 * changes, inserts and removals wait for the next layout through Views.runOnLayout, so visibility
 * is read after the list has laid out the changed rows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class AdapterDataChangeObserver extends RecyclerView.AdapterDataObserver
{
    final RecyclerVisibilityTracker tracker;
    private LayoutCallback layoutCallback;
    
    AdapterDataChangeObserver(final RecyclerVisibilityTracker tracker) {
        // One callback object is reused for every range event.
        this.layoutCallback = new LayoutCallback() {
            @Override
            public final void onLayoutReady() {
                tracker.refresh();
            }
        };
        this.tracker = tracker;
    }
    
    @Override
    public final void onChanged() {
        super.onChanged();
        this.tracker.needsRecalc = true;
        this.tracker.refresh();
    }
    
    @Override
    public final void onItemRangeMoved(final int from, final int to, final int count) {
        Views.runOnLayout(this.tracker.recyclerView, this.layoutCallback);
    }
    
    @Override
    public final void onItemRangeChanged(final int n, final int n2) {
        Views.runOnLayout(this.tracker.recyclerView, this.layoutCallback);
    }
    
    @Override
    public final void onItemRangeInserted(final int n, final int n2) {
        Views.runOnLayout(this.tracker.recyclerView, this.layoutCallback);
    }
    
    @Override
    public final void onItemRangeRemoved(final int n, final int n2) {
        Views.runOnLayout(this.tracker.recyclerView, this.layoutCallback);
    }
}
