/*
 * Lists the ways a navigation can start and maps each source to an int code. Several sources share
 * a code, and some map to 0.
 */
package unnamed;

public enum NavigationSource {
    Typed,
    SearchQuery,
    History,
    SavedPage,
    Link,
    UiLink,
    NewsExternal,
    NewsInternal,
    Favorite,
    Bookmark,
    SyncedFavorite,
    SyncedTab,
    External,
    Reload,
    CaptivePortal,
    CoolDialSnow,
    CoolDialHistory,
    Headless,
    Ad,
    ExpiredDownloadRevival,
    /** A search picked from the search suggestions (OspStatsProvider counts it with typed searches). */
    SearchSuggestion;

    public static int sourceCode(NavigationSource navigationSource) {
        // Null, UiLink, CaptivePortal, CoolDialSnow, CoolDialHistory and Ad all leave the code at
        // 0.
        int i = 0;
        if (navigationSource != null) {
            switch (navigationSource) {
                default:
                    break;
                case ExpiredDownloadRevival:
                    i = 88;
                    break;
                case Headless:
                    i = 110;
                    break;
                case Reload:
                    i = 114;
                    break;
                case SearchQuery:
                // A suggestion gets the same code as a search query, so the code alone can't tell
                // the two apart.
                case SearchSuggestion:
                    i = 115;
                    break;
                case Typed:
                    i = 101;
                    break;
                case Favorite:
                    i = 100;
                    break;
                case NewsExternal:
                // Both news sources give 78.
                case NewsInternal:
                    i = 78;
                    break;
                case Link:
                    i = 99;
                    break;
                // UiLink has its own case but keeps 0, the same as an unlisted source.
                case UiLink:
                    break;
                case SyncedFavorite:
                    i = 83;
                    break;
                case SyncedTab:
                    i = 84;
                    break;
                case Bookmark:
                    i = 98;
                    break;
                case SavedPage:
                    i = 107;
                    break;
                case History:
                    i = 104;
                    break;
                case External:
                    i = 120;
                    break;
            }
        }
        return i;
    }
}
