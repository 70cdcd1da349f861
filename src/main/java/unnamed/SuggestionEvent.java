package unnamed;

import com.opera.android.autocomplete.Suggestion;

/** A suggestion of the address bar was opened. */
public final class SuggestionEvent {
    public final Suggestion suggestion;

    public SuggestionEvent(Suggestion suggestion) {
        this.suggestion = suggestion;
    }
}
