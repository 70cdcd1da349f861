/*
 * Event bus subscriber that reacts to the start-page tabs setting.
 */
package unnamed;

final class StartPageTabsListener {
    final FeedTabsController owner;

    private StartPageTabsListener(FeedTabsController feedTabsController) {
        this.owner = feedTabsController;
    }

    StartPageTabsListener(FeedTabsController feedTabsController, byte b) {
        this(feedTabsController);
    }

    @Subscribe
    public final void onStartPageTabs(SettingChangedEvent e) {
        // Settings events with other keys are ignored.
        if ("start_page_tabs".equals(e.key)) {
            // refreshTabs runs first, so each source's onTabsChanged sees the updated backend
            // type.
            owner.refreshTabs();
            for (FeedItemSource imp : owner.listeners) {
                imp.onTabsChanged();
            }
        }
    }
}
