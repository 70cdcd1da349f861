/*
 * View holder for the favorites grid row that hands the FavoriteGridBinder item to whichever
 * holder is currently visible. onVisible takes the binder over from any other holder. It then
 * rebuilds a reorderable adapter from the DisplayInfo root and wires up the EventBus handler, drag
 * helper and click listener. onHidden detaches the binder from this holder.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridHolder extends ImpressionViewHolder {
    final FavoriteGridView gridView;

    public FavoriteGridHolder(View itemView) {
        super(itemView);
        this.gridView = (FavoriteGridView) itemView.findViewById(R.id.favorite_grid);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // The arguments are ignored; the row always gets zero padding.
        super.setPadding(0, 0, 0, 0);
    }

    @Override
    protected final void onVisible() {
        super.onVisible();
        FavoriteGridBinder binder = (FavoriteGridBinder) super.getItem();
        if (binder != null) {
            // A binder still held by another holder is detached from it before this holder claims
            // it.
            if (!(binder.holder == null || binder.holder == this)) {
                binder.detach(binder.holder);
            }
            binder.holder = this;
            if (binder.gridView != null) {
                // Clears the old grid's link back to the binder before the binder moves to this
                // holder's grid.
                binder.gridView.binder = null;
            }
            FavoriteGridView gridView = binder.holder.gridView;
            binder.resetGrid();
            binder.adapter = new FavoriteGridAdapter(DisplayInfo.getInstance().getRoot());
            FavoriteGridAdapter favoriteGridAdapter = binder.adapter;
            favoriteGridAdapter.reorderable = true;
            favoriteGridAdapter.refresh();
            if (binder.pendingDrag != null) {
                binder.clearSelection();
            }
            gridView.bindAdapter(binder.adapter);
            binder.gridView = gridView;
            binder.gridView.binder = binder;
            binder.touchHandler = new FavoriteGridEventHandler(binder, (byte) 0);
            EventBus.register(binder.touchHandler);
            // Drag events reach both a FavoriteDragHandler and FavoriteGridBinder$1 through one
            // combined listener.
            binder.dragListener = DragListeners.combine(new FavoriteDragHandler(binder.gridView, binder.listeners), new FavoriteGridBinder$1(binder));
            binder.dragHelper = DragHelper.attach(binder.gridView, binder.overlay);
            binder.dragHelper.listener = binder.dragListener;
            binder.gridView.clickListener = binder.clickListener;
        }
        this.gridView.hidden = false;
    }

    @Override
    protected final void onHidden() {
        super.onHidden();
        FavoriteGridBinder binder = (FavoriteGridBinder) super.getItem();
        if (binder != null) {
            binder.detach(this);
        }
    }
}
