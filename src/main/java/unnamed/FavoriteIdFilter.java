/*
 * Filter matching the favorite whose getId equals the stored id; FavoriteManager.findById uses it
 * in a depth-first lookup.
 */
package unnamed;

final class FavoriteIdFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final long id;
  
  FavoriteIdFilter(FavoriteManager favoriteManager, long favoriteId)
  {
    manager = favoriteManager;
    id = favoriteId;
  }
  
  @Override
  public final boolean matches(FavoriteItem item)
  {
    return item.getId() == id;
  }
}
