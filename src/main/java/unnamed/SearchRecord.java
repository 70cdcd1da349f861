package unnamed;

/**
 * A search that was run (SearchPerformedEvent): 0 the query's domain, 1 the engine index, 2 whether
 * the domain is the news host, 3 how it was started, 4 from where, 5 the session, 6 the source
 * code, 7 whether a typed search was accepted, 8 the savings state.
 */
public final class SearchRecord extends ValueRecord {
    public SearchRecord() {
        super(9);
    }

    public void set(String domain) {
        set(0, domain);
    }

    public void set(long engineIndex) {
        set(1, engineIndex);
    }

    public void set(boolean newsHost) {
        set(2, newsHost);
    }

    public void set(SearchKind kind) {
        set(3, kind);
    }

    public void set(SearchOrigin origin) {
        set(4, origin);
    }

    public void set(int source) {
        set(6, source);
    }

    /** The session's tab counts and id when the search ran (OspStatsProvider.getSession()). */
    public void set(CounterMessage session) {
        setField(5, 1, session);
    }

    public void set(Answer accepted) {
        set(7, accepted);
    }

    public void set(SavingsState state) {
        set(8, state);
    }
}
