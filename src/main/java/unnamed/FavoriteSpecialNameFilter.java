package unnamed;

/**
 * Only ReadOnlyFavorite items can match, and only when their uuid equals the name.
 */
final class FavoriteSpecialNameFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final String name;
  
  FavoriteSpecialNameFilter(FavoriteManager paramFavoriteManager, String paramString)
  {
    manager = paramFavoriteManager;
    name = paramString;
  }
  
  @Override
  public final boolean matches(FavoriteItem paramFavoriteItem)
  {
    return (paramFavoriteItem instanceof ReadOnlyFavorite) ? ((ReadOnlyFavorite)paramFavoriteItem).getUuid().equals(name) : false;
  }
}
