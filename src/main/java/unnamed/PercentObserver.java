/*
 * Reports an item's visible percentage to a listener only when it differs from the last value
 * reported.
 */
package unnamed;

final class PercentObserver implements HubsChangeListener {
    final VisibilityTracker tracker;
    private final OnVisibilityPercentListener listener;
    private int lastPercent;

    PercentObserver(VisibilityTracker tracker, OnVisibilityPercentListener listener) {
        this.tracker = tracker;
        // The baseline is taken at construction, so attaching reports nothing; 0 then 25 reports
        // 25, and a second 25 stays silent.
        this.lastPercent = this.tracker.getVisiblePercent();
        this.listener = listener;
    }

    @Override
    public final void onHubsChanged() {
        int percent = this.tracker.getVisiblePercent();
        if(this.lastPercent != percent) {
            this.lastPercent = percent;

            this.listener.onPercentChanged(this.tracker.item, percent);
        }

    }
}
