package unnamed;

/** What WebTab keeps per history entry id: its content source, saved page, backend states, navigation record and pending feed. */
final class TabSlot {
    TabContent source;
    SavedTabData savedPage;
    EnumBytesMap backends;
    NavigationRecord navigationRecord;
    PendingFeed pendingFeed;

    TabSlot() {
    }

    TabSlot(TabContent source, SavedTabData savedPage, EnumBytesMap backends, NavigationRecord navigationRecord, PendingFeed pendingFeed) {
        this.source = source;
        this.savedPage = savedPage;
        this.backends = backends;
        this.navigationRecord = navigationRecord;
        this.pendingFeed = pendingFeed;
    }
}
