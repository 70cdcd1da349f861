/*
 * Suggestion source that runs HistoryManager's search for any non-empty query and maps every
 * result to a HISTORY suggestion.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistorySuggestions
extends HistorySuggestionBase
{
	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		if (query.isEmpty())
		{
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
		}
		else
		{
			List<HistoryResult> results = HistoryManager.getInstance().search(query);

			List<Suggestion> suggestions = new ArrayList<Suggestion>(results.size());
			for (HistoryResult result : results)
			{
				// The score is 750 plus the result's score, capped at 1099, so 100 gives 850 and
				// 400 gives 1099.
				suggestions.add(toSuggestion(result, Math.min(750 + result.score, 1099)));
			}
			cb.onSuggestionsReady(suggestions);
		}
	}
}
