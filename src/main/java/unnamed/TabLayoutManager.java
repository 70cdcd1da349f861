package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class TabLayoutManager extends LinearLayoutManager
{

    public TabLayoutManager(Context context)
    {
        // Orientation 0 is horizontal, and false keeps the layout unreversed.
        super(context, 0, false);
    }

    /**
     * Builds a TabSmoothScroller aimed at the given position, so the target ends up centered.
     */
    @Override
    public final void a(RecyclerView recyclerView, int position)
    {
        PositionScroller controller = new TabSmoothScroller(this, recyclerView.getContext());
        controller.targetPosition = position;
        a(controller);
    }
}
