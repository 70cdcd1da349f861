package unnamed;

/**
 * One entry of a tab's saved history, as the session file keeps it: address, title, the page
 * state of each backend, what it was saved from, the navigation record that led there and the
 * feed position to return to.
 */
public final class TabEntry {
    public final String url;
    public final String title;
    public final EnumBytesMap states;
    public final SavedTabData savedTab;
    public final NavigationRecord record;
    public final PendingFeed pendingFeed;

    public TabEntry(String url, String title) {
        this(url, title, null, null, null, null);
    }

    public TabEntry(String url, String title, EnumBytesMap states, SavedTabData savedTab, NavigationRecord record, PendingFeed pendingFeed) {
        this.url = url;
        this.title = title;
        this.states = states;
        this.savedTab = savedTab;
        this.record = record;
        this.pendingFeed = pendingFeed;
    }

    public boolean hasSavedTabData() {
        return this.savedTab != null;
    }
}
