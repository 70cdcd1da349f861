package unnamed;

import android.view.View;

/**
 * Opens an entry on tap and starts a drag on long press.
 */
final class FavoriteNodeClickListener implements NodeClickListener {
    final FavoriteGridBinder binder;

    private FavoriteNodeClickListener(FavoriteGridBinder gridBinder) {
        this.binder = gridBinder;
    }

    /**
     * The byte argument is ignored.
     */
    FavoriteNodeClickListener(FavoriteGridBinder gridBinder, byte unused) {
        this(gridBinder);
    }

    @Override
    public final void onNodeClick(BookmarkTreeNode entry) {
        entry.open();
    }

    @Override
    public final boolean onNodeLongClick(View nodeView, BookmarkTreeNode entry) {
        if (this.binder.dragHelper != null) {
            this.binder.dragHelper.beginDrag(nodeView, entry);
        }
        // The long press is consumed even when no drag helper is attached.
        return true;
    }
}
