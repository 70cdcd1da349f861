package unnamed;

/** A result list of a search (SearchEvent type 1): 0 the search, 1 the number of results. */
public final class SearchResultsRecord extends ValueRecord {
    public SearchResultsRecord() {
        super(2);
    }

    public void set(int value) {
        set(1, value);
    }

    public void set(PreferenceEntry search) {
        setField(0, 1, search);
    }
}
