/*
 * Suggestion source that asks the search engine's suggestion provider for completions. Up to ten
 * of them become SEARCH_SUGGESTION entries, delivered from the provider's callback.
 */
package unnamed;

import android.webkit.URLUtil;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchSuggestions2
implements SuggestionSource
{
	private final SearchEngineService service;

	public SearchSuggestions2(SearchEngineService service)
	{
		this.service = service;
	}

	@Override
	public final void fetchSuggestions(String query, boolean isTyping, final SuggestionCallback cb)
	{
		// An https URL query skips the provider and returns an empty list at once.
		if (URLUtil.isHttpsUrl(query))
		{
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
			return;
		}

		final boolean looksLikeUrl = StringUtils.looksLikeUrl(query);

		service.getSuggestionProvider().requestSuggestions(query, isTyping, new SearchSuggestionCallback()
		{
			@Override
			public final void onSuggestions(List<String> suggestions)
			{
				int size = Math.min(10, suggestions.size());
				List<Suggestion> suggestions2 = new ArrayList<Suggestion>(size);
				for (int i = 0; i < size; i += 1)
				{
					// Scores fall by one per position from a base of 1200 for URL-like queries or
					// 1300 otherwise, offset by the full result count. With 15 results and a
					// non-URL query they run 1315, 1314 down to 1306.
					suggestions2.add(new Suggestion(SuggestionType.SEARCH_SUGGESTION, suggestions.get(i), suggestions.get(i),
							(looksLikeUrl ? 1200 : 1300) + (suggestions.size() - i)));
				}
				cb.onSuggestionsReady(suggestions2);
			}
		});
	}
}
