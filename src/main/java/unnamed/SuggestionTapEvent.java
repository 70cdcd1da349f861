package unnamed;

/** A suggestion row was tapped: its kind. */
public final class SuggestionTapEvent {
    public final SuggestionType kind;

    public SuggestionTapEvent(SuggestionType kind) {
        this.kind = kind;
    }
}
