/*
 * Filter accepting only syncable favorites whose url StringUtils.hostMatches accepts for the given
 * host; non-syncable items are rejected before the url is examined.
 */
package unnamed;

public final class FavoriteHostFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final String host;
  
  public FavoriteHostFilter(FavoriteManager favoriteManager, String hostName)
  {
    manager = favoriteManager;
    host = hostName;
  }
  
  @Override
  public final boolean matches(FavoriteItem item)
  {
    return (item.isSyncable()) && (StringUtils.hostMatches(host, item.getUrl()));
  }
}
