package unnamed;

import android.text.TextUtils;

/**
 * Matches by url. An empty or null url matches nothing, and read-only favorites never match.
 */
final class FavoriteUrlFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final String url;
  
  FavoriteUrlFilter(FavoriteManager paramFavoriteManager, String paramString)
  {
    manager = paramFavoriteManager;
    url = paramString;
  }
  
  @Override
  public final boolean matches(FavoriteItem paramFavoriteItem)
  {
    String str = url;
    boolean bool = TextUtils.isEmpty(str) ? false : StringUtils.matchesUrl(str, paramFavoriteItem.getUrl());
    return (bool) && (!(paramFavoriteItem instanceof ReadOnlyFavorite));
  }
}
