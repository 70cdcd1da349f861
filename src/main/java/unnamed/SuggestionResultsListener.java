/*
 * Receives a query with its latest published suggestions as a read-only list.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.List;

public interface SuggestionResultsListener {
    void onResultsChanged(String query, List<Suggestion> suggestions);
}
