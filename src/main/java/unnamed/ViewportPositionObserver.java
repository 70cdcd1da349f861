/*
 * Reports an item's viewport state to an ItemPositionListener when it changes. Without a clip
 * rectangle, or for states other than VISIBLE, only a change of state is reported. With a clip
 * rectangle, a VISIBLE item also reports when its bounds differ from that rectangle or go missing.
 */
package unnamed;

import android.graphics.Rect;

public final class ViewportPositionObserver implements HubsChangeListener
{
    // Set while the item has no reported visible bounds.
    private boolean rectVisible;
    final ItemVisibilityTracker tracker;
    private final Rect visibleRect;
    private int lastState;
    private final ItemPositionListener listener;
    private final Rect clipRect;
    
    public ViewportPositionObserver(final ItemVisibilityTracker tracker, final ItemPositionListener listener, final Rect clipRect) {
        this.tracker = tracker;
        this.visibleRect = new Rect();
        this.lastState = this.tracker.getVisibilityState();
        this.listener = listener;
        this.lastState = tracker.getVisibilityState();
        this.clipRect = clipRect;
    }
    
    @Override
    public final void onHubsChanged() {
        final int visibilityState = this.tracker.getVisibilityState();
        if (visibilityState == ItemVisibility.VISIBLE && this.clipRect != null) {
            if (this.tracker.getVisibleRect(this.visibleRect)) {
                // With bounds, a report fires on a state change, when bounds come back, or
                // whenever they differ from the clip rectangle, even if they are unchanged since
                // the last report.
                if (this.lastState != visibilityState || this.rectVisible || !this.visibleRect.equals(this.clipRect)) {
                    this.lastState = visibilityState;
                    this.rectVisible = false;
                    this.listener.onStateChanged(this.tracker.item, visibilityState);
                }
            }
            else if (this.lastState != visibilityState || !this.rectVisible) {
                this.lastState = visibilityState;
                this.rectVisible = true;
                this.listener.onStateChanged(this.tracker.item, visibilityState);
            }
        }
        else if (visibilityState != this.lastState) {
            this.lastState = visibilityState;
            this.rectVisible = true;
            this.listener.onStateChanged(this.tracker.item, visibilityState);
        }
    }
}
