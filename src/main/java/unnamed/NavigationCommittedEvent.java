package unnamed;

/**
 * Posted when a tab commits a navigation: the tab, what started the navigation, the tab's current
 * history index, and whether the navigation moved within the existing history. It is the
 * TabModeEvent (mode, position, animated) that the tab's other subscribers wait on.
 */
public final class NavigationCommittedEvent extends TabModeEvent {
    public final NavigationSource source;
    public final int pendingCount;
    public final boolean historyScroll;

    public NavigationCommittedEvent(Tab tab, NavigationSource source, int pendingCount, boolean historyScroll) {
        super(tab, source, pendingCount, historyScroll);
        this.source = source;
        this.pendingCount = pendingCount;
        this.historyScroll = historyScroll;
    }
}
