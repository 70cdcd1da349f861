/*
 * Sets up the grid lazily on the first onShown that has a controller: adapter, layout manager,
 * drag auto-scroller with an item touch helper, page listeners and, when the speed dial count
 * matches, a one-column list. refreshItems then fills the adapter. Each show with a controller
 * registers a GridDataObserver if none is active (onHidden removes it), binds the controller, and
 * recomputes the page count for the indicator, page scroller and empty view. Page selection moves
 * the indicator dot and refreshes the controller, and a settled scroll may schedule the
 * auto-scroller's pending task.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.favorites.gridpager.GridPagerIndicatorView;
import com.opera.android.favorites.gridpager.GridPagerLayoutManager;
import com.opera.android.favorites.gridpager.GridPagerRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paged favorites grid, its page indicator and an optional one-column list of speed dial
 * items. It registers itself with FavoriteManager when constructed and leaves it when destroyed.
 */
final class FavoritesGridViewHolder extends BaseViewHolder
        implements FavoriteClickListener, FavoriteListener, PageListener
{
    final GridPagerRecyclerView pager;
    final GridPagerIndicatorView indicator;
    FavoritesGridAdapter adapter;
    final PageScroller pageScroller;
    // shows the speed dial items of SpeedDialStore
    final RecyclerView listRecycler;
    final View emptyView;
    /**
     * Read from integer resources; rows * columns is one page's capacity, used for page counts and
     * by the auto-scroller.
     */
    final int columns;
    final int rows;
    final GridPagerLayoutManager layoutManager;
    /**
     * Scratch rectangle that FavoritesPageController.getItems fills with each item's visible area.
     */
    final Rect visibleRect;

    private DragAutoScroller autoScroller;
    /**
     * Set only while shown: onShown registers it once, and onHidden unregisters and clears it, so
     * repeated shows never register it twice.
     */
    private GridDataObserver dataObserver;

    FavoritesGridViewHolder(View view)
    {
        super(view);
        pager = (GridPagerRecyclerView) view.findViewById(R.id.grid_pager);
        indicator = (GridPagerIndicatorView) view.findViewById(R.id.grid_pager_indicator);
        listRecycler = (RecyclerView) view.findViewById(R.id.list);
        pageScroller = PageScroller.attach(pager);
        emptyView = view.findViewById(R.id.grid_empty_view);
        Resources resources = view.getResources();
        columns = resources.getInteger(2131623956);
        rows = resources.getInteger(2131623955);
        layoutManager = new GridPagerLayoutManager(columns, rows);
        visibleRect = new Rect();
        // Stays registered until destroy removes this holder from the manager's listener list.
        FavoriteManager.getInstance().addListener(this);

        // below API 18 clip children and padding explicitly
        if (Build.VERSION.SDK_INT < 18)
        {
            ((ViewGroup) view).setClipChildren(true);
            ((ViewGroup) view).setClipToPadding(true);
        }
    }

    @Override
    public final void onHidden()
    {
        super.onHidden();
        if (getItem() != null)
        {
            ((FavoritesController) getItem()).unbindItemView(this);
        }
        if (adapter != null && dataObserver != null)
        {
            adapter.unregisterAdapterDataObserver(dataObserver);
            dataObserver = null;
        }
    }

    @Override
    public final void destroy()
    {
        FavoriteManager.getInstance().listeners.remove(this);
        super.destroy();
    }

    @Override
    public final void onShown()
    {
        super.onShown();
        FavoritesController controller = (FavoritesController) getItem();
        if (controller == null)
        {
            return;
        }
        DragContainer tracker = controller.tracker;
        // All wiring below is built once; later shows only re-register the observer and rebind the
        // controller.
        if (adapter == null)
        {
            adapter = new FavoritesGridAdapter(FavoriteManager.getInstance().getTopFolder(), pager.spacing);

            pager.setLayoutManager(layoutManager);
            pager.setAdapter(adapter);
            // The last argument is the page capacity: 4 columns by 3 rows give 12.
            autoScroller = new DragAutoScroller(tracker, adapter, adapter.clickDispatcher, rows * columns);
            AutoScrollCallback autoScrollerCallback = new AutoScrollCallback(autoScroller);
            new ItemTouchHelper(autoScrollerCallback).attachToRecyclerView(pager);
            autoScroller.edgeListener = new GridPageChangeListener(this);
            pageScroller.pageListener = this;

            adapter.recyclerView = pager;
            adapter.pressListener = new FavoriteClickTracker(this, (byte) 0);
            adapter.clickDispatcher.listener = this;
            // Page changes flow from the layout manager to the auto-scroller, and from the page
            // scroller to this holder.
            layoutManager.pageListener = autoScroller;

            List<ListItem> nativeFolderItems = new ArrayList<>();
            FeedSourceAdapter feedAdapter = null;

            SpeedDialStore speedDialStore = (SpeedDialStore) SpeedDialStore.getInstance();
            List<FavoriteItem> speedDials = null;
            // The items are copied only when their count equals getColumnCount. Otherwise no list
            // adapter is set and the list's visibility is left unchanged.
            if (speedDialStore.speedDialItems.size() == FavoriteViewFactory.getColumnCount())
            {
                speedDials = new ArrayList<>(speedDialStore.speedDialItems);
            }

            if (speedDials != null && speedDials.size() >= FavoriteViewFactory.getColumnCount())
            {
                int size = speedDials.size();
                // With exactly getColumnCount items, start is 0, so every item is wrapped.
                int start = size - FavoriteViewFactory.getColumnCount();

                for (int i = start; i < size; i++)
                {
                    nativeFolderItems.add(new FavoriteItemData(speedDials.get(i)));
                }
            }
            else
            {
                nativeFolderItems = null;
            }

            if (nativeFolderItems != null)
            {
                FavoriteListSource impressionTracker = new FavoriteListSource(nativeFolderItems, pager.spacing);
                feedAdapter = new FeedSourceAdapter(impressionTracker, impressionTracker.getItemSource(), new ItemHost(new ExpandedItemType(), null));

                // A separate one-column manager that shadows the field and recycles views on
                // detach.
                GridPagerLayoutManager layoutManager = new GridPagerLayoutManager(1, rows);
                layoutManager.recycleOnDetach = true;
                listRecycler.setLayoutManager(layoutManager);
                listRecycler.setAdapter(feedAdapter);
                listRecycler.setVisibility(View.VISIBLE);
            }

            refreshItems();
        }
        if (dataObserver == null)
        {
            dataObserver = new GridDataObserver(this, (byte) 0);
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs on every show after the observer is in place; for FavoritesPageController, binding
        // the same holder again returns at once.
        controller.bindItemView(this, itemView);

        if (adapter != null)
        {
            // Items divided by page capacity, rounded up: 13 items at 12 per page give ceil(1.08)
            // = 2. The placeholder from refreshItems counts as one item.
            int pageCount = (int) Math.ceil((float) adapter.getItemCount()
                    / (float) (columns * rows));
            // The empty view is hidden only with one page or fewer and the list not visible; two
            // pages or a visible list show it.
            if (pageCount <= 1 && listRecycler.getVisibility() != View.VISIBLE)
            {
                emptyView.setVisibility(View.GONE);
            }
            else
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            indicator.setPageCount(pageCount);
            pageScroller.setPageCount(pageCount);
            layoutManager.resetScrollIfOutOfRange();
        }
    }

    @Override
    public final void setMargins(int left, int top, int right, int bottom)
    {
        // The arguments are ignored, and the margins are always cleared to zero.
        super.setMargins(0, 0, 0, 0);
    }

    @Override
    public final void onItemClick(FavoriteItem item)
    {
        item.notifyStateChange(false);
    }

    protected final FavoritesPageController getController()
    {
        return (FavoritesPageController) getItem();
    }

    @Override
    public final boolean onItemLongClick(View itemView, FavoriteItem item)
    {
        return true;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Acts only on a real page change with a visible indicator; otherwise the controller
        // refresh is skipped as well.
        if (this.indicator.selectedIndex != position && this.indicator.getVisibility() == View.VISIBLE)
        {
            GridPagerIndicatorView indicator = this.indicator;
            int size = indicator.indicatorViews.size();
            // An out-of-range position leaves the dots unchanged but still refreshes the
            // controller.
            if (position < size && position >= 0)
            {
                indicator.selectedIndex = position;
                // Each dot is selected only when its index matches, so exactly one dot is marked.
                for (int i = 0; i < size; i++)
                {
                    ((IndicatorDot) indicator.indicatorViews.get(i)).setSelected(i == indicator.selectedIndex);
                }
            }
            if (getController() != null)
            {
                getController().refresh();
            }
        }
    }

    @Override
    public final void onScrollSettled(int position)
    {
        if (autoScroller != null)
        {
            DragAutoScroller scroller = autoScroller;
            // The pending flag is cleared even when the settled page is not the target, so a
            // mismatch drops that scroll.
            if (scroller.target.pending)
            {
                scroller.target.pending = false;
                if (scroller.handler == null)
                {
                    // Created lazily on first use; a no-argument Handler binds to the calling
                    // thread's looper.
                    scroller.handler = new Handler();
                }
                if (scroller.target.page == position)
                {
                    scroller.handler.removeCallbacks(scroller.scrollTask);

                    // Removing first keeps at most one scrollTask queued; it runs 200 ms after the
                    // scroll settles on the target page.
                    scroller.handler.postDelayed(scroller.scrollTask, 200L);
                }
            }
        }
    }

    private void refreshItems()
    {
        if (adapter == null)
        {
            return;
        }

        // Rebuilds the list from scratch and skips root children whose sort type is HIDDEN or
        // LIST_ONLY.
        adapter.items.clear();
        FavoriteFolder localRoot = ((SpeedDialStore) SpeedDialStore.getInstance()).localRoot;
        int i = 0;
        int size = localRoot.size();
        while (i < size)
        {
            int sortType = localRoot.get(i)
                    .sortType;
            if (sortType != FavoriteSort.HIDDEN && sortType != FavoriteSort.LIST_ONLY)
            {
                adapter.addItem(localRoot.get(i));
            }
            i++;
        }

        FavoritesGridAdapter adapter = this.adapter;
        // Appended last on every rebuild, so even an empty root yields one item and a page count
        // of 1.
        adapter.addItem(adapter.placeholder);
    }

    @Override
    public final void onItemAdded(FavoriteItem item)
    {
    }

    @Override
    public final void onItemRemoved(FavoriteItem item)
    {
        // Only NativeFavoriteItem removals are handled, and the adapter is notified only if the
        // item was in its list.
        if (item instanceof NativeFavoriteItem && adapter != null)
        {
            FavoritesGridAdapter adapter = this.adapter;
            if (adapter.items.remove(item))
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onItemChanged(FavoriteItem item)
    {
        // A change to LIST_ONLY hides the speed dial list; no path here shows it again.
        if (item.sortType == FavoriteSort.LIST_ONLY)
        {
            listRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemMoved(FavoriteItem item)
    {
    }
}
