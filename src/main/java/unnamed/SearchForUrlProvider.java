/*
 * Offers one SEARCH_FOR_URL suggestion when StringUtils says the query looks like a URL, using the
 * raw query as both title and URL, and an empty list otherwise. Its score of 1400 sits below typed
 * domains at 1500.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;

public final class SearchForUrlProvider implements SuggestionSource {

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        if (StringUtils.looksLikeUrl(query)) {
            callback.onSuggestionsReady(
                    Collections.singletonList(
                            new Suggestion(
                                    SuggestionType.SEARCH_FOR_URL,
                                    query,
                                    query,
                                    1400)));
        } else {
            callback.onSuggestionsReady(Collections.<Suggestion>emptyList());
        }
    }
}
