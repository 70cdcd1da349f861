/*
 * Lists the kinds of page a NavigationEntry can describe, each mapped to one PageCategory.
 * NavigationTracker picks the kind from the navigation source or from the special page class
 * opened.
 */
package unnamed;

public enum PageKind {
    StartPage(PageCategory.START_PAGE),
    Article(PageCategory.ARTICLE),
    Page(PageCategory.PAGE),
    SearchFromAddressbar(PageCategory.SEARCH_FROM_ADDRESSBAR),
    Bookmark(PageCategory.BOOKMARK),
    Settings(PageCategory.SETTINGS),
    History(PageCategory.HISTORY),
    Downloads(PageCategory.DOWNLOADS),
    ErrorPage(PageCategory.ERROR_PAGE),
    FullscreenAd(PageCategory.FULLSCREEN_AD),
    GoingBackground(PageCategory.GOING_BACKGROUND),
    Other(PageCategory.OTHER),
    ;

    public final PageCategory category;

    PageKind(PageCategory category) {
        this.category = category;
    }
}
