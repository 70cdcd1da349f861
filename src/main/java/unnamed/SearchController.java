package unnamed;

/**
 * Runs a search for text typed into the omnibar that is no URL: in the current tab with the
 * selected engine, or in a new tab when none is open.
 */
final class SearchController {
    private final BrowserActivity activity;

    SearchController(BrowserActivity activity) {
        this.activity = activity;
    }

    void search(String query) {
        Tab tab = activity.tabManager.getActiveTab();
        if (tab == null) {
            activity.openNewTab();
            tab = activity.tabManager.getActiveTab();
        }
        tab.search(query, false);
        EventBus.post(new UtilityHolder());
        activity.focusContent();
    }
}
