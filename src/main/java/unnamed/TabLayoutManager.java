/*
 * Horizontal, non-reversed linear layout manager for the tab list whose smooth scrolls use
 * TabSmoothScroller, so the target tab ends centered.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class TabLayoutManager extends LinearLayoutManager
{

    public TabLayoutManager(Context context)
    {
        // 0 is the horizontal orientation.
        super(context, 0, false);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        RecyclerView.SmoothScroller controller = new TabSmoothScroller(this, recyclerView.getContext());
        controller.setTargetPosition(position);
        startSmoothScroll(controller);
    }
}
