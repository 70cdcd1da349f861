package unnamed;

/**
 * Posted when a tab commits a navigation: the tab, what started the navigation, the tab's current
 * history index, and whether the navigation moved within the existing history.
 */
public final class RefreshEvent2 {
    public final Tab tab;
    public final NavigationSource source;
    public final int pendingCount;
    public final boolean historyScroll;

    public RefreshEvent2(Tab tab, NavigationSource source, int pendingCount, boolean historyScroll) {
        this.tab = tab;
        this.source = source;
        this.pendingCount = pendingCount;
        this.historyScroll = historyScroll;
    }
}
