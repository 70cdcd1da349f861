/*
 * Receives the primary and the secondary action chosen on a suggestion.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

public interface SuggestionActionListener {
    void onSuggestionPrimary(Suggestion suggestion);

    void onSuggestionSecondary(Suggestion suggestion);
}
