package unnamed;

/** A result entry of a search (SearchEvent type 2): 0 the search. */
public final class SearchResultRecord extends ValueRecord {
    public SearchResultRecord() {
        super(1);
    }

    public void set(PreferenceEntry search) {
        setField(0, 1, search);
    }
}
