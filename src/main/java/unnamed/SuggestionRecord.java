package unnamed;

/**
 * A closed suggestion list (SearchSuggestionsEvent): 0 the engine index, 1 how the search was
 * started, 2 the picked row, 3 the query length, 4 the source code, 5 the list length, 6 the typed
 * length, 7 the typing time, 8 the selection time, 9 whether a typed search was accepted, 10 the
 * typed character count, 11 the distinct typed characters, 12 the savings state, 13/14 the
 * primary/secondary engine.
 */
public final class SuggestionRecord extends ValueRecord {
    public SuggestionRecord() {
        super(15);
    }

    public void set(SearchKind kind) {
        set(1, kind);
    }

    public void set(int source) {
        set(4, source);
    }

    public void set(Answer accepted) {
        set(9, accepted);
    }

    public void set(SavingsState state) {
        set(12, state);
    }

    public void setPrimaryEngine(EngineRecord engine) {
        setField(13, 1, engine);
    }

    public void setSecondaryEngine(EngineRecord engine) {
        setField(14, 1, engine);
    }
}
