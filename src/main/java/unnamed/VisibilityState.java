/*
 * Cached visible percent and rect for one VisibilityTracker, with stale flags that force
 * recomputation.
 */
package unnamed;

import android.graphics.Rect;

final class VisibilityState {

    final VisibilityTracker tracker;
    boolean percentStale;
    boolean rectStale;
    // true when no visible rect is available
    boolean visible;
    int visiblePercent;
    Rect visibleRect;

    private VisibilityState(VisibilityTracker tracker) {
        this.tracker = tracker;
        // Both flags start stale, so the first read computes the values.
        this.percentStale = true;
        this.rectStale = true;
        this.visibleRect = new Rect();
    }

    VisibilityState(VisibilityTracker tracker, byte b) {
        this(tracker);
    }
}
