/*
 * Adapter observer that keeps the holder's page count, page indicator and empty view in line with
 * the adapter, and notifies the controller after each change. Every range callback funnels into
 * onChanged, so moves, inserts, removals and changes all trigger a full recount.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class GridDataObserver extends RecyclerView.AdapterDataObserver
{
    final FavoritesGridViewHolder holder;

    private GridDataObserver(FavoritesGridViewHolder favoritesGridViewHolder)
    {
        holder = favoritesGridViewHolder;
    }

    @Override
    public final void onChanged()
    {
        super.onChanged();
        if (holder.adapter != null)
        {
            // Holds the page count: items divided by columns * rows, rounded up. For example, 25
            // items at 12 per page give 3.
            int rowCount = (int) Math.ceil((float) holder.adapter.getItemCount()
                    / (float) (holder.columns * holder.rows));
            if (rowCount <= 1 && holder.listRecycler.getVisibility() != View.VISIBLE)
            {
                holder.emptyView.setVisibility(View.GONE);
            }
            else
            {
                holder.emptyView.setVisibility(View.VISIBLE);
            }
            holder.indicator.setPageCount(rowCount);
            holder.pageScroller.setPageCount(rowCount);
        }
        if (holder.getController() != null)
        {
            // Runs even when the adapter is null, as long as a controller is bound.
            holder.getController().notifyCallback();
        }
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
    {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload)
    {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount)
    {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount)
    {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount)
    {
        onChanged();
    }

    GridDataObserver(FavoritesGridViewHolder holder, byte unused)
    {
        this(holder);
    }
}
