/*
 * Adapter data observer that makes an ImpressionAdapterTracker check again which items are seen
 * after the adapter's data changes.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * A full change refreshes at once. Range events hand the shared updateTask to
 * Views.runOnLayout instead of refreshing immediately.
 */
final class ImpressionAdapterObserver extends RecyclerView.AdapterDataObserver {
    final ImpressionAdapterTracker tracker;
    /**
     * One shared task that runs tracker.refreshAll, so every range event hands Views.runOnLayout
     * the same callback object.
     */
    private LayoutCallback updateTask;

    private ImpressionAdapterObserver(ImpressionAdapterTracker tracker) {
        this.updateTask = new LayoutCallback() {
            @Override
            public final void onLayoutReady() {
                tracker.refreshAll();
            }
        };
        this.tracker = tracker;
    }

    /**
     * The byte-taking constructor only delegates to the private one.
     */
    ImpressionAdapterObserver(ImpressionAdapterTracker tracker, byte b) {
        this(tracker);
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // Set dirty before refreshing because refreshAll leaves dirty alone when item animations
        // are running and it defers; the next impression state check must still recompute the
        // first visible position.
        this.tracker.dirty = true;
        this.tracker.refreshAll();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        Views.runOnLayout(this.tracker.recyclerView, this.updateTask);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        Views.runOnLayout(this.tracker.recyclerView, this.updateTask);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        Views.runOnLayout(this.tracker.recyclerView, this.updateTask);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        Views.runOnLayout(this.tracker.recyclerView, this.updateTask);
    }
}
