/*
 * Drives the favorites grid page through a bound FavoritesGridViewHolder. Binding registers on the
 * event bus and attaches a context menu helper whose listener is a drag source built from
 * FavoriteDragListener and FavoriteItemFilter; unbinding undoes these steps. getItems reports the
 * on-screen items of the selected page with their visible percentage. onEvent marks a dragged item
 * and removes it from the favorites.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FavoritesPageController extends FavoritesController
{
    static final int VIEW_TYPE;
    private DragSourceHolder<FavoriteDragListener> dragSource;
    private ContextMenuHelper menuHelper;

    FavoritesPageController(ScrollableList backRecyclerView, DragContainer rootDragController)
    {
        super(backRecyclerView, rootDragController);
    }

    @Override
    public final List<FavoriteItemSlot> getItems()
    {
        // Returns null when no grid holder is bound, and an empty list when the adapter is missing
        // or has no items.
        if (!(item instanceof FavoritesGridViewHolder))
            return null;
        FavoritesGridViewHolder holder = (FavoritesGridViewHolder) item;
        if (holder.adapter == null || holder.adapter.getItemCount() == 0)
            return Collections.emptyList();
        int itemCount = holder.adapter.getItemCount();
        List<FavoriteItemSlot> itemSlotList = new ArrayList<>();
        int selectedIndex = holder.indicator.selectedIndex;
        int pageSize = holder.rows * holder.columns;
        // Page bounds: with 12 per page and page 1 selected, positions 12 to 23 are checked,
        // capped by the item count.
        int firstItemInPageIndex = selectedIndex * pageSize;
        int lastItemInPageIndex = (selectedIndex + 1) * pageSize;
        for (int i = firstItemInPageIndex; i < itemCount && i < lastItemInPageIndex; ++i)
        {
            View view = FavoritesGridAdapter.findViewAt(i, holder.pager);
            FavoriteItem currentFavoriteItem = holder.adapter.getItem(i);
            if (view == null || currentFavoriteItem == null || currentFavoriteItem instanceof NewFolderItem)
                continue;
            // percentage of the item's area that is currently visible
            int percent = 0;
            if (view.getGlobalVisibleRect(holder.visibleRect))
            {
                int visibleArea = holder.visibleRect.height() * holder.visibleRect.width();
                int totalArea = view.getHeight() * view.getWidth();
                if (totalArea != 0)
                    percent = visibleArea * 100 / totalArea;
            }
            if (percent > 0)
                itemSlotList.add(new FavoriteItemSlot(currentFavoriteItem, percent));
        }
        return itemSlotList;
    }

    @Override
    public final void post(Runnable runnable)
    {
        if (item instanceof FavoritesGridViewHolder)
        {
            FavoritesGridViewHolder gridViewHolder = (FavoritesGridViewHolder) item;
            // The runnable is not run here but stored as the layout manager's pending action; with
            // no grid holder bound it is dropped.
            gridViewHolder.layoutManager.pendingAction = runnable;
        }
    }

    @Override
    final void onEvent(Object event)
    {
        if (item == null)
            return;
        FavoritesGridViewHolder holder = (FavoritesGridViewHolder) item;
        if (holder.adapter == null)
            return;
        FavoritesGridAdapter adapter = holder.adapter;
        FavoriteItem favoriteItem = (FavoriteItem) event;
        favoriteItem.setDisplayMode(EntryState.DRAGGING);
        FavoriteFolder parent = favoriteItem.parent;
        FavoriteFolder root = adapter.rootFolder;
        // Computed before removeItem: true when the item has no parent or its parent is not the
        // adapter's root folder.
        boolean outsideRoot = !(parent != null && parent.getId() == root.getId());
        FavoriteManager.getInstance().removeItem(favoriteItem);
        // Rebinds every position except the last one.
        if (outsideRoot)
            adapter.notifyItemRangeChanged(0, adapter.getItemCount() - 1);
    }

    @Override
    final void bindItemView(BaseViewHolder viewHolder, final View itemView)
    {
        if (item != null)
        {
            // Binding the same holder again does nothing. A different holder first releases the
            // old one through unbindItemView.
            if (item == viewHolder)
            {
                return;
            }
            else
            {
                unbindItemView(item);
            }
        }
        registerBus();
        item = viewHolder;

        dragSource = DragSourceHolder.create(new FavoriteDragListener(this), new FavoriteItemFilter(this));
        menuHelper = ContextMenuHelper.attach(itemView, tracker);
        menuHelper.listener = dragSource;
    }

    @Override
    final void unbindItemView(BaseViewHolder item)
    {
        // A holder other than the bound one is ignored, so unbinding an old holder cannot clear a
        // newer binding.
        if (this.item != null && this.item == item)
        {
            this.item = null;
            unregisterBus();
            if (menuHelper != null)
            {
                menuHelper.detach();
                menuHelper = null;
            }
            dragSource = null;
        }
    }

    @Override
    public final int getViewType()
    {
        return VIEW_TYPE;
    }

    @Override
    public final void refresh()
    {
        if (changeListener != null)
            changeListener.refresh();
    }

    static
    {
        // Assigned once, when the class loads.
        VIEW_TYPE = IoUtils.nextViewType();
    }
}
