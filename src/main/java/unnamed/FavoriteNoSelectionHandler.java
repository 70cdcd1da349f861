package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Checkable that ignores selection. Views are never highlighted and isChecked is always false.
 */
public final class FavoriteNoSelectionHandler
  implements FavoriteCheckable
{
  final FavoriteGridView gridView;
  
  private FavoriteNoSelectionHandler(FavoriteGridView paramFavoriteGridView)
  {
    gridView = paramFavoriteGridView;
  }
  
  public FavoriteNoSelectionHandler(FavoriteGridView paramFavoriteGridView, byte paramByte)
  {
    this(paramFavoriteGridView);
  }
  
  @Override
  public final void setChecked(View paramView, boolean paramBoolean1, boolean paramBoolean2) {}
  
  @Override
  public final boolean isChecked()
  {
    return false;
  }
}
