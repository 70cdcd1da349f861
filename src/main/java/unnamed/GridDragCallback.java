package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Drag listener for the main grid. It forwards drag steps to its controller and posts the edit
 * results that show and hide the drop buttons.
 */
final class GridDragCallback implements DragListener {
  private boolean dragging;
  final FavoriteDragController gridController;

  GridDragCallback(FavoriteGridView g, ScrollableList scroller) {
    gridController = new FavoriteDragController(g, scroller);
  }

  @Override public final void onDragStart(ContextMenuHelper h, Object data, View view, float rx, float ry) {
    FavoriteItem item = (FavoriteItem) data;
    gridController.updateDragPosition(data);
    boolean topSites = (item.isSyncable() && item.getUrl().startsWith("app://hub")) || item.isFolder();
    // The drop buttons show for visible items and all non-top-site items. The flag is kept so the end event
    // is posted only when a start event was.
    dragging = item.isVisible() || !topSites;
    if (dragging) EventBus.post(FavoriteEditResult.forFavorite(!topSites));
  }

  @Override public final void onDragEnter(ContextMenuHelper h, Object data, View view) {}

  @Override public final void onDragExit(ContextMenuHelper h, Object data, View view) {
    gridController.resetDrag();
  }

  @Override public final void onDragMove(ContextMenuHelper h, Object data, View view, float rx, float ry) {
    gridController.onDragMove(rx, ry);
  }

  @Override public final void onDragUpdate(ContextMenuHelper h, Object data, View view, float rx, float ry) {
    gridController.onDragUpdate(data, rx, ry);
  }

  @Override public final void onDragEnd(ContextMenuHelper h, Object data, View view) {
    if (dragging) EventBus.post(FavoriteEditResult.empty());
    gridController.onDragEnd(data);
  }
}
