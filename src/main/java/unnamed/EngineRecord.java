package unnamed;

/** A search engine shown with the suggestions (SearchSuggestionsEvent): its name. */
public final class EngineRecord extends ValueRecord {
    public EngineRecord() {
        super(1);
    }

    public void set(String value) {
        set(0, value);
    }
}
