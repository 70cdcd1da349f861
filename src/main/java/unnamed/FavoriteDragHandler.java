/*
 * Forwards DragHelper callbacks to a FavoriteGridController it builds for the grid. It brackets a
 * drag with FavoriteEditResult events on the EventBus: one at drag start and a matching empty one
 * at drop, both only when the dragged entry qualifies.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

final class FavoriteDragHandler implements DragListener {
    final FavoriteGridController controller;
    /**
     * Set at drag start and read at drop, so the empty result is posted only after a start result
     * was.
     */
    private boolean shouldNotify;

    public FavoriteDragHandler(FavoriteGridView gridView, ListenerRegistry listenerRegistry) {
        this.controller = new FavoriteGridController(gridView, listenerRegistry);
    }

    @Override
    public final void onPress(DragHelper dragHelper, Object nodeView, View view) {
    }

    @Override
    public final void onDragStart(DragHelper dragHelper, Object item, View view, float f, float f2) {
        BookmarkTreeNode entry = (BookmarkTreeNode) item;
        this.controller.highlightEntry(item);
        boolean hub = entry.isDraggable() && entry.getUrl().startsWith("app://hub");
        boolean isPanelDeleted = !hub && !entry.isLocked();
        this.shouldNotify = entry.isVisible() || isPanelDeleted;
        if (this.shouldNotify) {
            EventBus.post(FavoriteEditResult.forFavorite(isPanelDeleted));
        }
    }

    @Override
    public final void onDragEnd(DragHelper dragHelper, Object item, View view) {
        this.controller.resetTouch();
    }

    @Override
    public final void onDragMove(DragHelper dragHelper, Object item, View view, float x, float y) {
        this.controller.handleTouch(x, y);
    }

    @Override
    public final void onDrop(DragHelper dragHelper, Object item, View view) {
        if (this.shouldNotify) {
            EventBus.post(FavoriteEditResult.empty());
        }
        this.controller.dropEntry(item);
    }

    @Override
    public final void onDrag(DragHelper dragHelper, Object item, View view, float x, float y) {
        this.controller.dragEntry(item, x, y);
    }
}
