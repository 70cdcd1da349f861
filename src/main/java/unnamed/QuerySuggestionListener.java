/*
 * A callback that receives the suggestion list produced for one query string.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.List;

public interface QuerySuggestionListener {
    void onSuggestions(String query, List<Suggestion> suggestions);
}
