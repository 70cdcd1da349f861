/*
 * Reports a WebView tab's page as available only when its listener has a tab and that tab is
 * incognito or the page is a search result.
 */
package unnamed;

final class PageAvailabilityChecker implements PageAvailability {
    final WebViewTab tab;

    PageAvailabilityChecker(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean isAvailable() {
        Tab listenerTab;
        if (this.tab.tabListener != null) {
            listenerTab = this.tab.tabListener.getTab();
        } else {
            listenerTab = null;
        }
        return listenerTab != null && (listenerTab.isIncognito() || tab.hasSearchResult());
    }
}
