package unnamed;

/** How a search was started: typed in, picked from the suggestions, or from the history. */
public enum SearchKind {
    TYPED, SUGGESTION, HISTORY
}
