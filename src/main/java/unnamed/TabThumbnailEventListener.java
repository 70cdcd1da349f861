/*
 * Removes a tab from both of the owner's bitmap caches when the tab closes. It does the same after
 * a committed navigation whose tab id HostUtils reports as needing a reset.
 */
package unnamed;

final class TabThumbnailEventListener {
    final TabThumbnailManager owner;

    private TabThumbnailEventListener(TabThumbnailManager owner) {
        this.owner = owner;
    }

    TabThumbnailEventListener(TabThumbnailManager owner, byte ignored) {
        this(owner);
    }

    @OnEvent
    public final void onTabRemoved(TabClosedEvent RemovedEvent) {
        this.owner.bitmapCache.remove(RemovedEvent.tab);
        this.owner.smallCache.remove(RemovedEvent.tab);
    }

    @OnEvent
    public final void onTabChanged(NavigationCommittedEvent ChangedEvent) {
        // The cached entries stay unless HostUtils.needsReset accepts the tab's unique id.
        if (HostUtils.needsReset(ChangedEvent.tab.getUniqueId())) {
            this.owner.bitmapCache.remove(ChangedEvent.tab);
            this.owner.smallCache.remove(ChangedEvent.tab);
        }
    }
}
