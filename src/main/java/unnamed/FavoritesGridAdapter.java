package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the paged favorites grid: the items of the root folder that the grid shows, followed
 * by the add tile (placeholder). The tile views are made and bound by clickDispatcher, which also
 * passes their clicks on to its listener.
 */
final class FavoritesGridAdapter extends RecyclerView.Adapter<FavoritesGridAdapter.TileHolder> {
    final FavoriteFolder rootFolder;
    final List<FavoriteItem> items = new ArrayList<>();
    final FavoriteItem placeholder = new NewFolderItem();
    final FavoriteAdapter clickDispatcher;
    RecyclerView recyclerView;
    ItemPressListener pressListener;
    /** Id of the favorite being dragged out of a folder. */
    long draggedItemId;

    FavoritesGridAdapter(FavoriteFolder rootFolder, int tileStyle) {
        this.rootFolder = rootFolder;
        clickDispatcher = new FavoriteAdapter(tileStyle);
        setHasStableIds(true);
    }

    final void addItem(FavoriteItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    final boolean isPlaceholder(int position) {
        return getItem(position) == placeholder;
    }

    /** Null for a position outside the list. */
    final FavoriteItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    static View findViewAt(int position, RecyclerView pager) {
        RecyclerView.LayoutManager layoutManager = pager.getLayoutManager();
        return layoutManager == null ? null : layoutManager.findViewByPosition(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return clickDispatcher.getItemViewType(items.get(position));
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(clickDispatcher.createView(parent.getContext(), FavoriteViewType.values()[viewType]));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        clickDispatcher.getItemView(items.get(position), holder.itemView, recyclerView);
    }

    @Override
    public void onViewRecycled(TileHolder holder) {
        clickDispatcher.recycleView(holder.itemView);
    }

    static final class TileHolder extends RecyclerView.ViewHolder {
        TileHolder(View view) {
            super(view);
        }
    }
}
