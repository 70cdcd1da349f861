package unnamed;

/**
 * A full change refreshes at once. Range events hand the shared updateTask to
 * ViewUtils2.addLayoutListener instead of refreshing immediately.
 */
final class AdapterDataObserver3 extends DataObserverBase {
    final ImpressionAdapterTracker tracker;
    private LayoutCallback updateTask;

    private AdapterDataObserver3(ImpressionAdapterTracker tracker) {
        this.updateTask = new LayoutCallback() {
            @Override
            public final void onLayout() {
                tracker.refreshAll();
            }
        };
        this.tracker = tracker;
    }

    AdapterDataObserver3(ImpressionAdapterTracker tracker, byte b) {
        this(tracker);
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // dirty is set here too because refreshAll leaves it unchanged while animations are
        // running.
        this.tracker.dirty = true;
        this.tracker.refreshAll();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        // Every range event passes the same updateTask instance.
        ViewUtils2.addLayoutListener(this.tracker.recyclerView, this.updateTask);
    }

    @Override
    public final void onInvalidated() {
        ViewUtils2.addLayoutListener(this.tracker.recyclerView, this.updateTask);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        ViewUtils2.addLayoutListener(this.tracker.recyclerView, this.updateTask);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition) {
        ViewUtils2.addLayoutListener(this.tracker.recyclerView, this.updateTask);
    }
}
