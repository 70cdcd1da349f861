package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Keeps the favorites grid laid out after folder, item and refresh events.
 */
public final class FavoriteGridLayoutUpdater
  implements FavoritesListener
{
  final FavoriteGridView gridView;
  
  private FavoriteGridLayoutUpdater(FavoriteGridView paramFavoriteGridView)
  {
    gridView = paramFavoriteGridView;
  }
  
  /**
   * The byte argument is ignored and only selects this public constructor.
   */
  public FavoriteGridLayoutUpdater(FavoriteGridView paramFavoriteGridView, byte paramByte)
  {
    this(paramFavoriteGridView);
  }
  
  @Override
  public final void onFolderChanged(FavoriteFolder paramFavoriteFolder)
  {
    // A folder holding one item is relaid out at once instead of waiting on child animations.
    if (paramFavoriteFolder.size() == 1) {
      gridView.requestLayout();
    } else {
      animateChildren();
    }
    Views.hideKeyboard(gridView);
  }
  
  @Override
  public final void onItemChanged(FavoriteItem paramFavoriteItem)
  {
    paramFavoriteItem.listener = null;
    animateChildren();
    FavoritesAdapter.initManager();
    Views.hideKeyboard(gridView);
  }
  
  @Override
  public final void onItemInserted(FavoriteItem item, int paramInt)
  {
    // Only a folder change on a folder reinitialises the manager; other events have no effect.
    if ((paramInt == FavoriteEventType.FOLDER_CHANGED) && (item.isFolder())) {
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
    FavoriteGridAnimationListener localFavoriteGridAnimationListener = null;
    for (int i = 0; i < gridView.getChildCount(); i++)
    {
      View localView = gridView.getChildAt(i);
      ViewPropertyAnimator animator = FavoriteGridView.getChildAnimator(gridView, localView);
      // Only the first child with an animator gets the listener, so the relayout is requested
      // once.
      if ((animator != null) && (localFavoriteGridAnimationListener == null))
      {
        localFavoriteGridAnimationListener = new FavoriteGridAnimationListener(this);
        animator.setListener(localFavoriteGridAnimationListener);
      }
    }
    // An empty grid gets no relayout.
    if ((localFavoriteGridAnimationListener == null) && (gridView.getChildCount() > 0)) {
      gridView.requestLayout();
    }
  }
}
