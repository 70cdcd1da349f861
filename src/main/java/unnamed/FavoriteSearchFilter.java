package unnamed;

import android.text.TextUtils;

public final class FavoriteSearchFilter
  implements FavoriteFilter
{
  final String query;
  final boolean includeReadOnly;
  
  public FavoriteSearchFilter(String queryText, boolean withReadOnly)
  {
    // Lowercasing the query here and the url on each match makes the comparison case-insensitive.
    // A null query throws.
    query = queryText.toLowerCase();
    includeReadOnly = withReadOnly;
  }
  
  // Matches the url start, the url without "www", the host, or any later word of the url
  @Override
  public final boolean matches(FavoriteItem favorite)
  {
    boolean result = true;
    if (!includeReadOnly && (favorite instanceof ReadOnlyFavorite))
    {
      result = false;
    }
    else
    {
      String url = favorite.getUrl().toLowerCase();
      // The whole-url prefix test applies only to domain-only queries. Queries
      // not starting with "www" are compared against the url with "www" stripped.
      if ((!StringUtils.isDomainOnly(query) || !url.startsWith(query)) && (query.startsWith("www") || !StringUtils.stripWww(url).startsWith(query)))
      {
        String host = StringUtils.getHost(url);
        if (TextUtils.isEmpty(host) || !host.startsWith(query))
        {
          // Queries under three characters skip word matching, so a two-letter query never matches
          // a later word.
          if (query.length() >= 3)
          {
            String[] words = StringUtils.splitWords(url);
            // Starts at 1, so the first word is never tested here.
            for (int i = 1; i < words.length; i++)
            {
              if (words[i].startsWith(query)) {
                return result;
              }
            }
          }
          result = false;
        }
      }
    }
    return result;
  }
}
