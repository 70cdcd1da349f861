package unnamed;

/** A click on a search result (SearchEvent type 3): 0 the search, 1 the clicks, 2 the position. */
public final class SearchClickRecord extends ValueRecord {
    public SearchClickRecord() {
        super(3);
    }

    public void set(PreferenceEntry search) {
        setField(0, 1, search);
    }
}
