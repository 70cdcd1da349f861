package unnamed;

/**
 * A search for query: the main screen runs it; the statistics log its results. type is 1 for a
 * result list (resultCount results), 2 for a result entry and 3 for a click (clickCount clicks
 * on the result at position); cached results are not tied to the session.
 */
public final class SearchEvent {
    public final String query;
    public final boolean cached;
    public final int type;
    public final int resultCount;
    public final int clickCount;
    public final int position;

    public SearchEvent(String query, boolean cached, int type, int resultCount, int clickCount, int position) {
        this.query = query;
        this.cached = cached;
        this.type = type;
        this.resultCount = resultCount;
        this.clickCount = clickCount;
        this.position = position;
    }
}
