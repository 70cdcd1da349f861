/*
 * Holds a titled row that contains its own vertical recycler view. Each bind installs a fresh
 * adapter over the item's nested list, with an impression manager built on that list's tracker.
 * Recycling removes the adapter so the nested views are released.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class NestedListHolder extends ImpressionViewHolder {
    private RecyclerView recyclerView2;
    private TextView titleView;

    NestedListHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.featured_title);
        this.recyclerView2 = (RecyclerView) itemView.findViewById(R.id.recycler_view_2);
        // Orientation 1 means vertical, and false keeps the layout unreversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), 1, false);
        // Lets nested children return to the view pool when the recycler view detaches.
        layoutManager.setRecycleChildrenOnDetach(true);
        this.recyclerView2.setLayoutManager(layoutManager);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public final void onBind(ListItem2 item) {
        NestedListItem nestedListItem = (NestedListItem) item;
        this.titleView.setText(nestedListItem.title);
        NestedFeedAdapter adapter = nestedListItem.adapter;
        this.recyclerView2.setAdapter(new ItemAdapter(adapter, adapter.getViewHolderFactory(), new ImpressionManager(adapter.feed, null)));
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        this.recyclerView2.setAdapter(null);
    }
}
