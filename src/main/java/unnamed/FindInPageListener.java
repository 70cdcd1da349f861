/*
 * Event-bus subscriber that keeps a FindInPage in step with search events. A result sets the
 * active match from its second value and the count from its first, refreshes the status, and shows
 * navigation for two or more matches. A cleared search empties the query field, and an event for
 * an active tab closes the page.
 */
package unnamed;

import com.opera.android.FindInPage;

public final class FindInPageListener {
    final FindInPage page;

    public FindInPageListener(FindInPage page, byte b) {
        this(page);
    }

    private FindInPageListener(FindInPage page) {
        this.page = page;
    }

    @Subscribe
    public final void onSearchQuery(FindResult pair) {
        FindInPage.setActiveMatch(page, pair.second);
        FindInPage.setMatchCount(page, pair.first);
        FindInPage.updateMatchStatus(page);
        if (!FindInPage.isNavigationVisible(page) && FindInPage.getMatchCount(page) > 1) {
            FindInPage.showNavigation(page);
        }
    }

    @Subscribe
    public final void onSearchCleared(PlainTabWrapper wrapper) {
        FindInPage.getQueryField(page).setText("");
    }

    @Subscribe
    public final void onTabChanged(TabModeEvent event) {
        if (event.tab.isActive()) {
            page.close();
        }
    }
}
