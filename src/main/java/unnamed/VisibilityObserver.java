/*
 * Reports an item's visible flag to a listener only when it flips.
 */
package unnamed;

final class VisibilityObserver implements HubsChangeListener {

    final VisibilityTracker tracker;
    private final OnVisibilityChangedListener listener;
    private boolean visible;

    VisibilityObserver(VisibilityTracker tracker, OnVisibilityChangedListener listener) {
        this.tracker = tracker;
        // The starting value comes from the tracker, so registering does not fire a callback.
        this.visible = this.tracker.isVisible();
        this.listener = listener;
    }

    @Override
    public final void onHubsChanged() {
        boolean isVisible = this.tracker.isVisible();
        if(this.visible != isVisible) {
            this.visible = isVisible;

            this.listener.onVisibilityChanged(isVisible);
        }

    }
}
