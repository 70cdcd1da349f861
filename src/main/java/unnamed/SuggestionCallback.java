/*
 * Receives the list of suggestions a source produced for one query.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.List;

public interface SuggestionCallback {
    void onSuggestionsReady(List<Suggestion> suggestions);
}
