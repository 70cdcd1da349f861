/*
 * Reports an item's visible percentage to a listener only when it differs from the last value
 * reported, or from the value read at construction.
 */
package unnamed;

final class PercentageObserver implements HubsChangeListener
{
    final ItemVisibilityTracker tracker;
    private int lastPercentage;
    private final PercentageListener listener;
    
    PercentageObserver(final ItemVisibilityTracker tracker, final PercentageListener listener) {
        this.tracker = tracker;
        this.lastPercentage = this.tracker.getVisiblePercentage();
        this.listener = listener;
    }
    
    @Override
    public final void onHubsChanged() {
        final int visiblePercentage = this.tracker.getVisiblePercentage();
        // For example, a move from 40 to 40 stays silent, while a move from 40 to 0 reports 0.
        if (this.lastPercentage != visiblePercentage) {
            this.lastPercentage = visiblePercentage;
            this.listener.onPercentageChanged(this.tracker.item, this.lastPercentage);
        }
    }
}
