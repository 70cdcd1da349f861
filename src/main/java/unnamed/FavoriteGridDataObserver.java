/*
 * Adapter data observer that answers both a data change and an invalidation by requesting a new
 * layout of the favorites grid.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridDataObserver
  extends DataSetObserver
{
  final FavoriteGridView gridView;
  
  public FavoriteGridDataObserver(FavoriteGridView grid)
  {
    super();
    gridView = grid;
  }
  
  @Override
  public final void onChanged()
  {
    gridView.requestLayout();
  }
  
  @Override
  public final void onInvalidated()
  {
    gridView.requestLayout();
  }
}
