/*
 * Filter behind findSpecialItem that matches only read-only favorites whose uuid equals the given
 * name; any other item is rejected without inspection.
 */
package unnamed;

final class FavoriteSpecialNameFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final String name;
  
  FavoriteSpecialNameFilter(FavoriteManager favoriteManager, String specialName)
  {
    manager = favoriteManager;
    name = specialName;
  }
  
  @Override
  public final boolean matches(FavoriteItem item)
  {
    return (item instanceof ReadOnlyFavorite) ? ((ReadOnlyFavorite)item).getUuid().equals(name) : false;
  }
}
