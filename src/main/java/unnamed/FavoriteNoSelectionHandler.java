/*
 * Checkable that ignores selection: setChecked changes neither state nor view and isChecked always
 * returns false, so a grid using it never shows or reports a checked tile.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteNoSelectionHandler
  implements FavoriteCheckable
{
  final FavoriteGridView gridView;
  
  private FavoriteNoSelectionHandler(FavoriteGridView grid)
  {
    gridView = grid;
  }
  
  public FavoriteNoSelectionHandler(FavoriteGridView grid, byte unused)
  {
    this(grid);
  }
  
  @Override
  public final void setChecked(View view, boolean checked, boolean animate) {}
  
  @Override
  public final boolean isChecked()
  {
    return false;
  }
}
