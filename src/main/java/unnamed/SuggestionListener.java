/*
 * Callback for a suggestion being selected or deleted.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

public interface SuggestionListener
{
	void onSuggestionSelected(Suggestion suggestion);

	void onSuggestionDeleted(Suggestion suggestion);
}
