package unnamed;

/**
 * The page category a navigation entry reports (PageKind.category).
 */
public enum PageCategory {
    START_PAGE, ARTICLE, PAGE, SEARCH_FROM_ADDRESSBAR, BOOKMARK, SETTINGS, HISTORY, DOWNLOADS,
    ERROR_PAGE, FULLSCREEN_AD, GOING_BACKGROUND, OTHER
}
