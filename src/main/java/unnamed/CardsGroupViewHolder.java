/*
 * Shows a CardListItem's cards in a GridView whose column count follows shared grid metrics.
 * onBind attaches the row's cached adapter and lays the grid out; while the holder is attached to
 * a RecyclerView, a ColumnsChangeListener on the shared state repeats that layout whenever the
 * state reports a change.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

final class CardsGroupViewHolder extends ImpressionViewHolder {
    private final ColumnsChangeListener columnsListener = new ColumnsChangeListener(this, (byte) 0);
    private final View divider;
    private final GridView grid;

    CardsGroupViewHolder(View itemView) {
        super(itemView);
        this.grid = (GridView) itemView.findViewById(R.id.items_grid);
        this.grid.setHorizontalScrollBarEnabled(false);
        this.grid.setVerticalScrollBarEnabled(false);
        this.divider = itemView.findViewById(R.id.line_divider);
    }

    /**
     * Does nothing without a bound item, and relies on the adapter that onBind placed on the grid.
     */
    final void updateScrollOffset() {
        CardListItem cardListItem = (CardListItem) getItem();
        if (cardListItem != null) {
            int columns = GridMetrics.getColumnCount(this.itemView.getResources());
            HubGridAdapter adapter = (HubGridAdapter) this.grid.getAdapter();
            // The display list is rebuilt only when the column count changed. Example: 6 cards and
            // 4 columns give 3 cards plus a placeholder; 3 cards and 4 columns give all 3.
            if (adapter.visibleLimit != columns) {
                adapter.visibleLimit = columns;
                if (adapter.sourceItems.size() <= columns) {
                    adapter.displayItems = new ArrayList(adapter.sourceItems);
                } else {
                    // The last column is taken by a placeholder entry
                    adapter.displayItems = new ArrayList(adapter.visibleLimit);
                    for (int index = 0; index < adapter.visibleLimit - 1; index++) {
                        adapter.displayItems.add(adapter.sourceItems.get(index));
                    }
                    adapter.displayItems.add(new EmptyMarker((byte) 0));
                }
                adapter.notifyDataSetChanged();
            }
            // Fewer than 3 cards use two columns with 8 dp spacing and the divider hidden;
            // otherwise columns take the shared item width and the divider shows.
            if (cardListItem.cards.size() < 3) {
                this.grid.setNumColumns(2);
                this.grid.setStretchMode(2);
                this.grid.setHorizontalSpacing((int) DensityUtils.dp(8.0f));
                this.divider.setVisibility(8);
                return;
            }
            SharedGridState sharedState = GridMetrics.getSharedState();
            this.grid.setColumnWidth(sharedState.itemSize);
            this.grid.setNumColumns(columns);
            this.grid.setStretchMode(1);
            this.grid.setHorizontalSpacing(0);
            this.divider.setVisibility(0);
        }
    }

    /**
     * Padding requests are ignored.
     */
    @Override
    public final void setPadding(int start, int top, int end, int bottom) {
    }

    @Override
    public final void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Paired with the removal in unsetRecyclerView so a detached holder stops reacting to
        // column changes.
        GridMetrics.getSharedState().listeners.add(this.columnsListener);
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        // The adapter must be set before updateScrollOffset, which reads it back from the grid.
        this.grid.setAdapter(((CardListItem) item).getAdapter());
        updateScrollOffset();
    }

    @Override
    public final void unsetRecyclerView(RecyclerView recyclerView) {
        super.unsetRecyclerView(recyclerView);
        GridMetrics.getSharedState().listeners.remove(this.columnsListener);
    }
}
