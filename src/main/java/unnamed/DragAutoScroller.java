package unnamed;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.opera.android.favorites.gridpager.GridPagerLayoutManager;

/**
 * Moves the favorites grid a page on while a dragged tile is held at an edge of the pager, and
 * again each time the scroll settles on the page it went to, for as long as the tile stays there.
 * It also reorders the grid when a tile is dragged over another one.
 */
final class DragAutoScroller implements PageListener {
    /** The page a scroll was started to, pending until the scroll settles on it. */
    static final class Target {
        boolean pending;
        int page;
    }

    final Target target = new Target();
    final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToEdge();
        }
    };
    Handler handler;
    DragEdgeListener edgeListener;
    private final DragContainer container;
    private final FavoritesGridAdapter adapter;
    private final FavoriteAdapter dispatcher;
    private final int pageSize;
    private int currentPage;
    /** The edge the dragged tile is at: 0 none, 1 start, 2 end. */
    private int edge;

    DragAutoScroller(DragContainer container, FavoritesGridAdapter adapter, FavoriteAdapter dispatcher, int pageSize) {
        this.container = container;
        this.adapter = adapter;
        this.dispatcher = dispatcher;
        this.pageSize = pageSize;
    }

    @Override
    public void onPageChanged() {
        RecyclerView.LayoutManager layoutManager = adapter.recyclerView.getLayoutManager();
        if (layoutManager instanceof GridPagerLayoutManager) {
            currentPage = ((GridPagerLayoutManager) layoutManager).pageIndex / pageSize;
        }
        container.post(container.updateRunnable);
    }

    /** A tile was picked up: the adapter's press listener is told of the long press. */
    void onDragStarted(RecyclerView.ViewHolder holder) {
        FavoriteItem item = dispatcher.getItemAt(holder.itemView);
        if (item != null && adapter.pressListener != null) {
            adapter.pressListener.onLongPress(item);
        }
    }

    /** The tile was let go. */
    void onDragEnded() {
        setEdge(0);
        if (adapter.pressListener != null) {
            adapter.pressListener.onFinished();
        }
    }

    /** Called while a tile is dragged with the edge it is at (0 when it is at none). */
    void setEdge(int newEdge) {
        if (newEdge == edge) {
            return;
        }
        edge = newEdge;
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(scrollTask);
        if (edge == 0) {
            target.pending = false;
        } else {
            scrollToEdge();
        }
    }

    private void scrollToEdge() {
        if (edge == 0 || edgeListener == null) {
            return;
        }
        target.pending = true;
        target.page = edge == 2 ? currentPage + 1 : currentPage - 1;
        edgeListener.onEdgeReached(edge);
    }

    /** Moves the dragged tile at from to the place of the tile at to. */
    boolean move(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        FavoriteItem item = dispatcher.getItemAt(from.itemView);
        FavoriteItem other = dispatcher.getItemAt(to.itemView);
        if (item == null || other == null || other == adapter.placeholder || item.parent == null) {
            return false;
        }
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        adapter.items.remove(fromPosition);
        adapter.items.add(toPosition, item);
        adapter.notifyItemMoved(fromPosition, toPosition);
        FavoriteManager.getInstance().insertItem(other.index, item, item.parent);
        return true;
    }
}
