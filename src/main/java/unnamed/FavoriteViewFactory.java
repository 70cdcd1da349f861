package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class FavoriteViewFactory
{
  /**
   * Volatile, so reads on any thread see the latest value.
   */
  private static volatile boolean enabled = true;
  
  public static FavoritesController createController(ScrollableList paramScrollableList, DragContainer paramDragContainer)
  {
    // The page layout is used only when the flag and the A/B test are both on; otherwise the grid
    // presenter is used.
    if (isNewLayoutEnabled()) {
      return new FavoritesPageController(paramScrollableList, paramDragContainer);
    }
    return new FavoriteGridPresenter(paramScrollableList, paramDragContainer);
  }
  
  public static BaseViewHolder createViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Unknown view types return null.
    BaseViewHolder localBaseViewHolder = null;
    LayoutInflater localLayoutInflater;
    View localView;
    if (paramInt == FavoritesPageController.VIEW_TYPE)
    {
      localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
      localView = localLayoutInflater.inflate(R.layout.favorite_grid_pager, paramViewGroup, false);
      localBaseViewHolder = new FavoritesGridViewHolder(localView);
    }
    else if (paramInt == FavoriteGridPresenter.viewType)
    {
      localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
      localView = localLayoutInflater.inflate(R.layout.favorite_grid_row, paramViewGroup, false);
      localBaseViewHolder = new FavoriteGridViewHolder(localView);
    }
    return localBaseViewHolder;
  }
  
  /**
   * Size and padding come from matching dimension sets, so both switch together with the layout.
   */
  static int getItemSize(Resources paramResources)
  {
    if (isNewLayoutEnabled()) {
      return paramResources.getDimensionPixelSize(2131558593);
    }
    return paramResources.getDimensionPixelSize(2131558425);
  }
  
  static int getItemPadding(Resources paramResources)
  {
    if (isNewLayoutEnabled()) {
      return paramResources.getDimensionPixelSize(2131558592);
    }
    return paramResources.getDimensionPixelSize(2131558424);
  }
  
  public static int getColumnCount()
  {
    return AppServices.getResources().getInteger(2131623955);
  }
  
  public static boolean isNewLayoutEnabled()
  {
    // enabled is checked first, so when it is false the test settings are never queried.
    return (enabled) && (AbTestSettings.awaitLatch().isSpeedDialTestEnabled());
  }
}
