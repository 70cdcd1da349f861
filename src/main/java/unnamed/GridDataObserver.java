package unnamed;

import android.view.View;

/**
 * After any adapter change, recomputes the page count and empty-view visibility, then notifies the
 * controller. Every insert, remove or range change is treated as a full change.
 */
final class GridDataObserver extends AdapterChangeObserver
{
    final FavoritesGridViewHolder holder;

    private GridDataObserver(FavoritesGridViewHolder favoritesGridViewHolder)
    {
        holder = favoritesGridViewHolder;
    }

    @Override
    public final void onDataChanged()
    {
        super.onDataChanged();
        if (holder.adapter != null)
        {
            // Same page count as in onShown, where 41 items on a 4 by 5 grid give 3 pages. Unlike
            // onShown, this does not reset the scroll position.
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
            holder.getController().notifyCallback();
        }
    }

    @Override
    public final void onDataReset()
    {
        onDataChanged();
    }

    @Override
    public final void onRangeChanged(int positionStart, int itemCount, Object payload)
    {
        onDataChanged();
    }

    @Override
    public final void onRangeChanged(int positionStart, int itemCount)
    {
        onDataChanged();
    }

    @Override
    public final void onRangeInserted(int positionStart, int itemCount)
    {
        onDataChanged();
    }

    @Override
    public final void onRangeRemoved(int positionStart, int itemCount)
    {
        onDataChanged();
    }

    /**
     * The byte argument is ignored.
     */
    GridDataObserver(FavoritesGridViewHolder holder, byte paramByte)
    {
        this(holder);
    }
}
