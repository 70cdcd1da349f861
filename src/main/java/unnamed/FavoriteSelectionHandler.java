/*
 * Keeps a checked flag and mirrors it on a tile by highlighting the view, with or without
 * animation.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Checkable state for grid tiles. The view must be a FolderThumbnailView or the cast fails.
 */
public final class FavoriteSelectionHandler
  implements FavoriteCheckable
{
  private boolean checked;
  final FavoriteGridView gridView;
  
  private FavoriteSelectionHandler(FavoriteGridView favoriteGridView)
  {
    gridView = favoriteGridView;
  }
  
  public FavoriteSelectionHandler(FavoriteGridView favoriteGridView, byte unused)
  {
    this(favoriteGridView);
  }
  
  @Override
  public final void setChecked(View view, boolean checkedState, boolean animate)
  {
    // The flag is stored before the cast, so it is already set if the cast then throws for a view
    // of another type.
    checked = checkedState;
    ((FolderThumbnailView)view).setHighlighted(checkedState, animate);
  }
  
  @Override
  public final boolean isChecked()
  {
    return checked;
  }
}
