package unnamed;

/** A search of the search results record (SearchEvent): 0 whether it was cached, 1 the query, 2 the session. */
public final class PreferenceEntry extends ValueRecord {
    public PreferenceEntry() {
        super(3);
    }

    public void set(boolean value) {
        set(0, value);
    }

    public void set(String value) {
        set(1, value);
    }

    public void set(CounterMessage session) {
        setField(2, 1, session);
    }
}
