/*
 * Smooth scroller that stops with the target item centred in the visible box rather than at an
 * edge, taking scroll direction from the owning layout manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

final class CenteringSmoothScroller extends LinearSmoothScroller {
    final SmoothLinearLayoutManager layoutManager;

    public CenteringSmoothScroller(SmoothLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // Sets a 100 ms floor on scroll time, so very short distances still animate visibly.
        return Math.max(super.calculateTimeForScrolling(dx), 100);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    /**
     * Returns the shift that puts the child's centre on the box's centre and ignores
     * snapPreference; e.g. box 0..400 and child 300..400 give 200 - 350 = -150.
     */
    @Override
    public int calculateDtToFit(int childStart, int childEnd, int boxStart,
            int boxEnd, int snapPreference) {
        // Subtract box center from item center.
        return (boxStart + (boxEnd - boxStart) / 2)
                - (childStart + (childEnd - childStart) / 2);
    }
}
