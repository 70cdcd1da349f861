/*
 * Moves a favorite that is dragged out of the grid into the top folder. onDragStart clears the
 * one-shot flag and may post an opening edit result. Once the pointer is far enough from the
 * view's bottom, onDragMove dissolves a two-item parent folder, marks the item as dragged and
 * inserts it into the top folder after the item at the current page index. onDragEnd may post the
 * closing result and restores normal display mode.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.gridpager.GridPagerLayoutManager;

/**
 * Drag callbacks for the favorites grid. handled makes the move logic run once per swipe, and
 * reportDrag pairs the start and finish edit results (drop buttons shown, hidden).
 */
final class FavoriteDragListener
implements DragListener
{
    private final FavoritesPageController controller;
    private boolean handled;
    private boolean reportDrag;

    FavoriteDragListener(FavoritesPageController o)
    {
        controller = o;
    }

    /**
     * Enter, update and exit events are ignored; only start, move and end change state.
     */
    @Override
    public final void onDragEnter(ContextMenuHelper helper, Object target, View readOnly)
    {
    }

    @Override
    public final void onDragStart(ContextMenuHelper helper, Object param2, View uiItems, float deleteOption,
                                   float deleteCategory)
    {
        this.handled = false;
        FavoriteItem favoriteItem = (FavoriteItem) param2;
        boolean useOpera = favoriteItem.isSyncable() && favoriteItem.getUrl().startsWith
                ("opera://hub");
        // True only for a non-folder that is not a syncable item with a hub URL. For example, a
        // syncable folder with a hub URL gives false, which leaves reportDrag to isVisible.
        boolean readOnly = !useOpera && !favoriteItem.isFolder();
        reportDrag = favoriteItem.isVisible() || readOnly;
        if (reportDrag)
        {
            EventBus.post(FavoriteEditResult.forFavorite(readOnly));
        }
    }

    @Override
    public final void onDragMove(ContextMenuHelper helper, Object target, View itemViewHolder, float deltaX,
                                  float deltaY)
    {
        // The view's bottom minus deltaY. The move runs once this exceeds half a dimension
        // resource: bottom 800 and deltaY 500 give 300, which passes half of a 400 px dimension
        // (200).
        float mGridGroupingHorizontal = itemViewHolder.getBottom()
                - deltaY;
        if (mGridGroupingHorizontal > itemViewHolder.getResources().getDimensionPixelSize(2131558592) / 2)
            if (!this.handled)
            {
                // Set before any change so that later move events of the same drag skip this
                // block.
                this.handled = true;
                FavoriteItem handleToGroup = (FavoriteItem) target;
                FavoriteFolder parent = handleToGroup.parent;
                // a folder left with a single item is replaced by that item
                if (parent != null && parent.size() == 2)
                {
                    parent.setDisplayMode(EntryState.NORMAL);
                    FavoriteManager.getInstance();
                    // When indexOf returns 1 the sibling at 0 is picked; any other result,
                    // including 0, picks index 1.
                    FavoriteItem other = parent.get(parent.indexOf(handleToGroup) == 1 ? 0 : 1);
                    if (controller.item != null)
                    {
                        FavoritesGridViewHolder gridViewHolder = (FavoritesGridViewHolder) controller.item;
                        if (gridViewHolder.adapter != null)
                        {
                            FavoritesGridAdapter adapter = gridViewHolder.adapter;
                            int newFolderIndex = adapter.items.indexOf(parent);
                            adapter.items.remove(parent);
                            // The sibling takes the folder's former slot, so the other grid
                            // positions keep their order.
                            adapter.items.add(newFolderIndex, other);
                        }
                    }
                }
                if (controller.item != null)
                {
                    FavoritesGridViewHolder gridViewHolder = (FavoritesGridViewHolder) controller.item;
                    if (gridViewHolder.adapter != null)
                    {
                        FavoritesGridAdapter adapter = gridViewHolder.adapter;
                        adapter.draggedItemId = handleToGroup.getId();
                    }
                }
                controller.notifyCallback();
                handleToGroup.setDisplayMode(EntryState.DRAGGING);
                // Stays -1 when no holder, adapter or item is found, and that falls back to
                // attachItem below.
                int insertIndex = -1;
                if (controller.item != null)
                {
                    FavoritesGridViewHolder gridViewHolder = (FavoritesGridViewHolder) controller.item;
                    if (gridViewHolder.adapter != null)
                    {
                        FavoritesGridAdapter adapter = gridViewHolder.adapter;

                        GridPagerLayoutManager layoutManager = gridViewHolder.layoutManager;
                        int firstChildItemPos = layoutManager.pageIndex;

                        // step back one position when the current one is the placeholder
                        if (adapter.isPlaceholder(firstChildItemPos) && firstChildItemPos > 0)
                        {
                            firstChildItemPos--;
                        }
                        int id = firstChildItemPos;

                        FavoriteItem dataAt = adapter.getItem(id);

                        // insert right after the item at that position
                        if (dataAt != null)
                        {
                            // For example, an item with index 4 puts the dragged item at 5 in the
                            // top folder.
                            insertIndex = dataAt.index + 1;
                        }
                    }
                }

                if (insertIndex >= 0)
                {
                    FavoriteManager.getInstance().insertItem(insertIndex, handleToGroup, FavoriteManager.getInstance().getTopFolder());
                } else
                {
                    FavoriteManager.getInstance().attachItem(handleToGroup, FavoriteManager.getInstance().getTopFolder());
                }
            }
    }

    @Override
    public final void onDragUpdate(ContextMenuHelper helper, Object target, View itemViewHolder, float deltaX, float deltaY)
    {
    }

    @Override
    public final void onDragEnd(ContextMenuHelper helper, Object target, View itemViewHolder)
    {
        if (reportDrag)
        {
            EventBus.post(FavoriteEditResult.empty());
        }
        FavoriteItem item = (FavoriteItem) target;
        // Runs on every drag end, even when the threshold was never passed, and undoes the
        // DRAGGING mode set in onDragMove.
        item.setDisplayMode(EntryState.NORMAL);
    }

    @Override
    public final void onDragExit(ContextMenuHelper helper, Object target, View itemViewHolder)
    {
    }
}
