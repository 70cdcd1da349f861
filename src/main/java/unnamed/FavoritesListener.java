/*
 * Callbacks that FavoritesAdapter relays to its registered listeners when its folder changes.
 */
package unnamed;

public interface FavoritesListener {
  void onRefresh();
  void onItemChanged(FavoriteItem item);
  void onItemInserted(FavoriteItem item, int p);
  void onFolderChanged(FavoriteFolder folder);
}
