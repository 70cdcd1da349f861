/*
 * Horizontal, non-reversed linear layout manager whose smooth scrolls use CenteringSmoothScroller,
 * so the target row ends up centred.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false /* reverseLayout */);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenteringSmoothScroller scroller = new CenteringSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
