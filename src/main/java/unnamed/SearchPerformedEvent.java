package unnamed;

/** A search was run: how it was started and from where, the query, the source code of a typed or suggested search, and whether a typed search was accepted (null: unknown). */
public final class SearchPerformedEvent {
    public final SearchKind kind;
    public final SearchOrigin origin;
    public final String query;
    public final int source;
    public final Boolean accepted;

    public SearchPerformedEvent(SearchKind kind, SearchOrigin origin, String query, int source, Boolean accepted) {
        this.kind = kind;
        this.origin = origin;
        this.query = query;
        this.source = source;
        this.accepted = accepted;
    }
}
