/*
 * Filter behind findByUrl that accepts non-read-only favorites whose url StringUtils.matchesUrl
 * pairs with the target.
 */
package unnamed;

import android.text.TextUtils;

final class FavoriteUrlFilter
  implements FavoriteFilter
{
  final FavoriteManager manager;
  final String url;
  
  FavoriteUrlFilter(FavoriteManager favoriteManager, String targetUrl)
  {
    manager = favoriteManager;
    url = targetUrl;
  }
  
  @Override
  public final boolean matches(FavoriteItem favorite)
  {
    String targetUrl = url;
    // An empty or null target matches nothing, and matchesUrl is then not called.
    boolean urlMatches = TextUtils.isEmpty(targetUrl) ? false : StringUtils.matchesUrl(targetUrl, favorite.getUrl());
    return (urlMatches) && (!(favorite instanceof ReadOnlyFavorite));
  }
}
