/*
 * Reacts to favorites model events by laying the grid out again, waiting for a running child
 * animation to end when there is one. Folder and item changes also hide the soft keyboard over the
 * grid. Item changes, and folders inserted under a folder-changed event, call
 * FavoritesAdapter.initManager. FavoriteGridAnimationListener reads this class's gridView to
 * request the deferred layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridLayoutUpdater
  implements FavoritesListener
{
  final FavoriteGridView gridView;
  
  private FavoriteGridLayoutUpdater(FavoriteGridView grid)
  {
    gridView = grid;
  }
  
  public FavoriteGridLayoutUpdater(FavoriteGridView grid, byte unused)
  {
    this(grid);
  }
  
  @Override
  public final void onFolderChanged(FavoriteFolder folder)
  {
    // A folder holding exactly one entry is laid out at once, skipping the wait for animations.
    if (folder.size() == 1) {
      gridView.requestLayout();
    } else {
      animateChildren();
    }
    Views.hideKeyboard(gridView);
  }
  
  @Override
  public final void onItemChanged(FavoriteItem item)
  {
    item.listener = null;
    animateChildren();
    FavoritesAdapter.initManager();
    Views.hideKeyboard(gridView);
  }
  
  @Override
  public final void onItemInserted(FavoriteItem item, int eventType)
  {
    // Only a folder item inserted under a folder-changed event reaches initManager.
    if ((eventType == FavoriteEventType.FOLDER_CHANGED) && (item.isFolder())) {
      FavoritesAdapter.initManager();
    } else {
      int movedType = FavoriteEventType.ITEM_MOVED;
    }
  }
  
  @Override
  public final void onRefresh()
  {
    animateChildren();
  }
  
  // Relayout right away, or once the first running child animation ends
  private void animateChildren()
  {
    FavoriteGridAnimationListener relayoutListener = null;
    for (int i = 0; i < gridView.getChildCount(); i++)
    {
      View child = gridView.getChildAt(i);
      ViewPropertyAnimator animator = FavoriteGridView.getChildAnimator(gridView, child);
      if ((animator != null) && (relayoutListener == null))
      {
        relayoutListener = new FavoriteGridAnimationListener(this);
        animator.setListener(relayoutListener);
      }
    }
    // When no child is animating, the layout is requested now; a grid with no children gets no
    // request here.
    if ((relayoutListener == null) && (gridView.getChildCount() > 0)) {
      gridView.requestLayout();
    }
  }
}
