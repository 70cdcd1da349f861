package unnamed;

final class BrowserTabEventSubscriber {
    final BrowserTab tab;

    private BrowserTabEventSubscriber(BrowserTab tab) {
        this.tab = tab;
    }

    BrowserTabEventSubscriber(BrowserTab tab, byte b) {
        this(tab);
    }

    @Subscribe
    public final void onVisibilityEvent(VisibilityEvent event) {
        // Any custom view is hidden as soon as the tab stops being visible.
        if (!event.visible) {
            this.tab.chromeClient.onHideCustomView();
        }
    }

    @Subscribe
    public final void onPageIdEvent(PageIdEvent event) {
        // The page id is kept only for the pending navigation's entry.
        if (this.tab.pendingNavigation != null && this.tab.pendingNavigation.navigationId == event.id) {
            this.tab.pendingNavigation.pageId = event.pageId;
        }
    }
}
