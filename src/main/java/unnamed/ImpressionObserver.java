/*
 * Turns visibility changes of one item into impression state callbacks and drops repeats of a
 * state that was already reported.
 */
package unnamed;

import android.graphics.Rect;

public final class ImpressionObserver implements HubsChangeListener {
    final VisibilityTracker tracker;
    private final OnImpressionStateListener listener;
    private final Rect visibleRect;
    private final Rect targetRect;
    /**
     * Last state reported, seeded from the tracker so that construction itself reports nothing.
     */
    private int lastState;
    /**
     * False after a report made with a visible rect, true after any other report; the VISIBLE
     * branches use it to decide which repeats to drop.
     */
    private boolean impressed;

    public ImpressionObserver(VisibilityTracker tracker, OnImpressionStateListener listener, Rect target) {
        this.tracker = tracker;
        this.visibleRect = new Rect();
        this.lastState = this.tracker.getImpressionState();
        this.listener = listener;
        this.lastState = tracker.getImpressionState();
        this.targetRect = target;
    }

    @Override
    public final void onHubsChanged() {
        int newState = this.tracker.getImpressionState();
        if (newState == ImpressionState.VISIBLE && this.targetRect != null) {
            if (this.tracker.getVisibleRect(this.visibleRect)) {
                // This branch stays silent only when the state is unchanged, impressed is false
                // and the rect equals targetRect; for example, a second VISIBLE call with the same
                // rect is dropped.
                if (this.lastState == newState && !this.impressed && this.visibleRect.equals(this.targetRect)) {
                    return;
                }

                this.lastState = newState;
                this.impressed = false;
                this.listener.onStateChanged(this.tracker.item, newState);
            } else {
                if (this.lastState == newState && this.impressed) {
                    return;
                }

                this.lastState = newState;
                this.impressed = true;
                this.listener.onStateChanged(this.tracker.item, newState);
            }
        } else {
            // Other states, or VISIBLE with no targetRect, are reported only when the state
            // actually changes.
            if (newState == this.lastState) {
                return;
            }

            this.lastState = newState;
            this.impressed = true;
            this.listener.onStateChanged(this.tracker.item, newState);
        }
    }
}
