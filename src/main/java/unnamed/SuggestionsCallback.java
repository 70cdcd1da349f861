/*
 * Receives the suggestion strings that SearchEngine.fetchSuggestions produces for a query.
 */
package unnamed;

import java.util.List;

public interface SuggestionsCallback {
    void onSuggestions(List<String> results);
}
