package unnamed;

/**
 * FeedTabsController's listener on the active news source: the tab data follows it.
 */
final class FeedStateListener implements NewsSourceListener {
    private final FeedTabsController owner;

    FeedStateListener(FeedTabsController owner, byte b) {
        this.owner = owner;
    }

    @Override
    public final void onSourceChanged(NewsSource source) {
        owner.refreshTabs();
        for (FeedItemSource listener : owner.listeners) {
            listener.onTabsChanged();
        }
    }
}
