/*
 * Interface that FavoritesAdapter uses to create, type, look up and recycle item views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewFactory {
  int getViewTypeCount();

  int getItemViewType(FavoriteItem favoriteItem);

  View getItemView(FavoriteItem item, View recycle, ViewGroup container);

  FavoriteItem getItemAt(View view);

  void recycleView(View view);
}
