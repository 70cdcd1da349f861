package unnamed;

import java.util.List;

/** The suggestion list closed: the query, how the search was started, the picked row, the typing and selection times (ms; negative: unknown), list and text lengths, the typed characters, the source code, whether a typed search was accepted and the engines shown. */
public final class SearchSuggestionsEvent {
    public final String query;
    public final SearchKind kind;
    public final int selectedIndex;
    public final long typingTime;
    public final long selectionTime;
    public final int visibleCount;
    public final int typedLength;
    public final int queryLength;
    public final List<Character> typedChars;
    public final int source;
    public final Boolean accepted;
    public final String primaryEngine;
    public final String secondaryEngine;

    public SearchSuggestionsEvent(String query, SearchKind kind, int selectedIndex, long typingTime, long selectionTime, int visibleCount, int typedLength, int queryLength, List<Character> typedChars, int source, Boolean accepted, String primaryEngine, String secondaryEngine) {
        this.query = query;
        this.kind = kind;
        this.selectedIndex = selectedIndex;
        this.typingTime = typingTime;
        this.selectionTime = selectionTime;
        this.visibleCount = visibleCount;
        this.typedLength = typedLength;
        this.queryLength = queryLength;
        this.typedChars = typedChars;
        this.source = source;
        this.accepted = accepted;
        this.primaryEngine = primaryEngine;
        this.secondaryEngine = secondaryEngine;
    }
}
