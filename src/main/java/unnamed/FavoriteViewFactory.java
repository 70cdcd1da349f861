/*
 * Chooses between two favorites layouts, one driven by FavoritesPageController and one by
 * FavoriteGridPresenter, from one switch: the static enabled flag combined with an A/B setting
 * from AbTestSettings. The controller, the view holder layout, the item size and the padding all
 * follow that choice, while the column count comes from one integer resource either way.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class FavoriteViewFactory
{
  /**
   * Volatile, so a write from another thread is seen by the next isNewLayoutEnabled call.
   */
  private static volatile boolean enabled = true;
  
  public static FavoritesController createController(ScrollableList list, DragContainer dragContainer)
  {
    if (isNewLayoutEnabled()) {
      return new FavoritesPageController(list, dragContainer);
    }
    return new FavoriteGridPresenter(list, dragContainer);
  }
  
  public static BaseViewHolder createViewHolder(ViewGroup parent, int viewType)
  {
    BaseViewHolder holder = null;
    LayoutInflater inflater;
    View view;
    if (viewType == FavoritesPageController.VIEW_TYPE)
    {
      inflater = LayoutInflater.from(parent.getContext());
      view = inflater.inflate(R.layout.favorite_grid_pager, parent, false);
      holder = new FavoritesGridViewHolder(view);
    }
    else if (viewType == FavoriteGridPresenter.viewType)
    {
      inflater = LayoutInflater.from(parent.getContext());
      view = inflater.inflate(R.layout.favorite_grid_row, parent, false);
      holder = new FavoriteGridViewHolder(view);
    }
    // Null for a view type that matches neither controller.
    return holder;
  }
  
  static int getItemSize(Resources resources)
  {
    if (isNewLayoutEnabled()) {
      return resources.getDimensionPixelSize(2131558593);
    }
    return resources.getDimensionPixelSize(2131558425);
  }
  
  static int getItemPadding(Resources resources)
  {
    if (isNewLayoutEnabled()) {
      return resources.getDimensionPixelSize(2131558592);
    }
    return resources.getDimensionPixelSize(2131558424);
  }
  
  public static int getColumnCount()
  {
    return AppServices.getResources().getInteger(2131623955);
  }
  
  public static boolean isNewLayoutEnabled()
  {
    // The flag is checked first, so when it is false the A/B settings are not read.
    return (enabled) && (AbTestSettings.awaitLatch().isSpeedDialTestEnabled());
  }
}
