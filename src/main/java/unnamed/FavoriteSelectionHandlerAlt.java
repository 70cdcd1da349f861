/*
 * Same checked-state tracking as FavoriteSelectionHandler but for ThumbnailView tiles: setChecked
 * stores the flag, then highlights the view.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteSelectionHandlerAlt
  implements FavoriteCheckable
{
  private boolean checked;
  final FavoriteGridView gridView;
  
  private FavoriteSelectionHandlerAlt(FavoriteGridView grid)
  {
    gridView = grid;
  }
  
  public FavoriteSelectionHandlerAlt(FavoriteGridView grid, byte unused)
  {
    this(grid);
  }
  
  @Override
  public final void setChecked(View view, boolean state, boolean animate)
  {
    // Stored before the cast, so the flag changes even if the view is not a ThumbnailView.
    checked = state;
    ((ThumbnailView)view).setHighlighted(state, animate);
  }
  
  @Override
  public final boolean isChecked()
  {
    return checked;
  }
}
