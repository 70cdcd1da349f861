package unnamed;

import android.text.TextUtils;

public final class FavoriteSearchFilter
  implements FavoriteFilter
{
  final String query;
  final boolean includeReadOnly;
  
  public FavoriteSearchFilter(String paramString, boolean paramBoolean)
  {
    // Lowercasing the query here and the url on each match makes the comparison case-insensitive.
    // A null query throws.
    query = paramString.toLowerCase();
    includeReadOnly = paramBoolean;
  }
  
  // Matches the url start, the url without "www", the host, or any later word of the url
  @Override
  public final boolean matches(FavoriteItem favorite)
  {
    boolean bool1 = true;
    if (!includeReadOnly && (favorite instanceof ReadOnlyFavorite))
    {
      bool1 = false;
    }
    else
    {
      String str = favorite.getUrl().toLowerCase();
      // The whole-url prefix test applies only to domain-only queries. Queries
      // not starting with "www" are compared against the url with "www" stripped.
      if ((!StringUtils.isDomainOnly(query) || !str.startsWith(query)) && (query.startsWith("www") || !StringUtils.stripWww(str).startsWith(query)))
      {
        String host = StringUtils.getHost(str);
        if (TextUtils.isEmpty(host) || !host.startsWith(query))
        {
          // Queries under three characters skip word matching, so a two-letter query never matches
          // a later word.
          if (query.length() >= 3)
          {
            String[] arrayOfString = StringUtils.splitWords(str);
            // Starts at 1, so the first word is never tested here.
            for (int i = 1; i < arrayOfString.length; i++)
            {
              if (arrayOfString[i].startsWith(query)) {
                return bool1;
              }
            }
          }
          bool1 = false;
        }
      }
    }
    return bool1;
  }
}
