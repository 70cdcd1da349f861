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
  
  private FavoriteSelectionHandler(FavoriteGridView paramFavoriteGridView)
  {
    gridView = paramFavoriteGridView;
  }
  
  public FavoriteSelectionHandler(FavoriteGridView paramFavoriteGridView, byte paramByte)
  {
    this(paramFavoriteGridView);
  }
  
  @Override
  public final void setChecked(View paramView, boolean paramBoolean1, boolean paramBoolean2)
  {
    // One flag for the whole handler, not per view, so isChecked returns the last value set.
    checked = paramBoolean1;
    ((FolderThumbnailView)paramView).setHighlighted(paramBoolean1, paramBoolean2);
  }
  
  @Override
  public final boolean isChecked()
  {
    return checked;
  }
}
