/*
 * Linear smooth scroller whose travel time has a 100 ms floor and whose final offset centers the
 * target; the scroll direction comes from the layout manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;

// Smooth scroller that will center the scrolled tab
final class TabSmoothScroller extends android.support.v7.widget.LinearSmoothScroller
{
    final TabLayoutManager owner;

    public TabSmoothScroller(TabLayoutManager owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final int calculateTimeForScrolling(int dx)
    {
        // Short distances still take 100 ms.
        return Math.max(super.calculateTimeForScrolling(dx), 100);
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
    {
        // Box center minus view center; e.g. box 0 to 1000 and view 700 to 900 give 500 - 800 =
        // -300.
        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition)
    {
        return owner.computeScrollVectorForPosition(targetPosition);
    }
}
