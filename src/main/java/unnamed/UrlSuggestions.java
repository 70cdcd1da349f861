/*
 * Suggestion source that, for a URL-like query, offers one SEARCH_FOR_URL suggestion with score
 * 1400, using the query as both text and target; otherwise it offers none.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;

public final class UrlSuggestions
implements SuggestionSource
{
	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		if (StringUtils.looksLikeUrl(query))
		{
			cb.onSuggestionsReady(Collections.<Suggestion>singletonList(new Suggestion(SuggestionType.SEARCH_FOR_URL, query, query, 1400)));
		}
		else
		{
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
		}
	}
}
