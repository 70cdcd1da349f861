package unnamed;

/**
 * Matches the favorite whose id equals the given id exactly.
 */
final class FavoriteIdFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final long id;
  
  FavoriteIdFilter(FavoriteManager paramFavoriteManager, long paramLong)
  {
    manager = paramFavoriteManager;
    id = paramLong;
  }
  
  @Override
  public final boolean matches(FavoriteItem paramFavoriteItem)
  {
    return paramFavoriteItem.getId() == id;
  }
}
