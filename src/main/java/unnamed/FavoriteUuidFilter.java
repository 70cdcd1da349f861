/*
 * Filter behind findByUuid that matches an item when its getDescription exactly equals the target
 * string.
 */
package unnamed;

final class FavoriteUuidFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final String uuid;
  
  FavoriteUuidFilter(FavoriteManager favoriteManager, String targetUuid)
  {
    manager = favoriteManager;
    uuid = targetUuid;
  }
  
  @Override
  public final boolean matches(FavoriteItem item)
  {
    // A null description throws here, while a null target simply never matches.
    return item.getDescription().equals(uuid);
  }
}
