/*
 * Maps items of an observable list to rows of a points table. The view type decides the row:
 * TeamStanding items become points rows and String items become an empty-table row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ContentAdapter extends ObservableAdapter {

    public ContentAdapter(ObservableItemList items) {
        super(items);
    }

    @Override
    protected final int getItemType(Object data) {
        // TeamStanding is checked before String; any other object, including null, yields type 0.
        return data instanceof TeamStanding ? 2 : data instanceof String ? 1 : 0;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object holder = null;

        if (viewType == 2) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.points_table_row, parent, false);
            holder = new PointsRowHolder(rowView);
        } else if (viewType == 1) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_empty, parent, false);
            holder = new EmptyViewHolder(emptyView);
        }

        return (RecyclerHolder) holder;
    }
}
