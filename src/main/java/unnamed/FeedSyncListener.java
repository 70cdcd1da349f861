package unnamed;

/**
 * FeedTabsController's observer of the current tab data: every list rebuilds its items.
 */
final class FeedSyncListener implements ValueObserver {
    private final FeedTabsController owner;

    FeedSyncListener(FeedTabsController owner, byte b) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        for (FeedItemSource listener : owner.listeners) {
            listener.onTabsChanged();
        }
    }
}
