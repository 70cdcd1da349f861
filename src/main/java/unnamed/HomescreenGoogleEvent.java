package unnamed;

/** A search ran with this engine (WebTab.search); the statistics count the searches made with Google. */
public final class HomescreenGoogleEvent {
    public final SearchEngine entry;

    public HomescreenGoogleEvent(SearchEngine entry) {
        this.entry = entry;
    }
}
