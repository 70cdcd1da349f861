package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Like FavoriteSelectionHandler but for ThumbnailView; any other view fails the cast.
 */
public final class FavoriteSelectionHandlerAlt
  implements FavoriteCheckable
{
  private boolean checked;
  final FavoriteGridView gridView;
  
  private FavoriteSelectionHandlerAlt(FavoriteGridView paramFavoriteGridView)
  {
    gridView = paramFavoriteGridView;
  }
  
  public FavoriteSelectionHandlerAlt(FavoriteGridView paramFavoriteGridView, byte paramByte)
  {
    this(paramFavoriteGridView);
  }
  
  @Override
  public final void setChecked(View paramView, boolean paramBoolean1, boolean paramBoolean2)
  {
    // One flag shared by every view; isChecked returns the last value set.
    checked = paramBoolean1;
    ((ThumbnailView)paramView).setHighlighted(paramBoolean1, paramBoolean2);
  }
  
  @Override
  public final boolean isChecked()
  {
    return checked;
  }
}
