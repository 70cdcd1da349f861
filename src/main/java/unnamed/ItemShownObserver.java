package unnamed;

/**
 * Reports only changes of ItemVisibilityTracker.isItemShown. The value at construction is the
 * baseline and is never reported.
 */
final class ItemShownObserver implements HubsChangeListener {
    private final ItemVisibilityTracker tracker;
    private final ItemVisibilityListener listener;
    private boolean shown;

    ItemShownObserver(ItemVisibilityTracker tracker, ItemVisibilityListener listener) {
        this.tracker = tracker;
        this.listener = listener;
        this.shown = tracker.isItemShown();
    }

    @Override
    public final void onHubsChanged() {
        boolean shown = tracker.isItemShown();
        if (this.shown != shown) {
            this.shown = shown;
            listener.onVisibilityChanged(shown);
        }
    }
}
