/*
 * Supplies search-engine suggestions. HTTPS URLs get an empty result at once. Any other query goes
 * to the currently selected engine, whose strings become up to three scored suggestions.
 */
package unnamed;

import android.webkit.URLUtil;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchSuggestionFetcher implements SuggestionSource {
    private final SelectedEngineSource searchManager;

    public SearchSuggestionFetcher(SelectedEngineSource searchManager) {
        this.searchManager = searchManager;
    }

    @Override
    public final void fetchSuggestions(String query, boolean isPrivate, final SuggestionCallback callback) {
        if (URLUtil.isHttpsUrl(query)) {
            // The callback runs before this method returns.
            callback.onSuggestionsReady(Collections.<Suggestion>emptyList());
        } else {
            final boolean isUrl = StringUtils.isUrl(query);
            searchManager.getSelectedEngine().fetchSuggestions(query, isPrivate, new SuggestionsCallback() {
                @Override
                public final void onSuggestions(List<String> list) {
                    int count = Math.min(3, list.size());
                    List<Suggestion> arrayList = new ArrayList(count);
                    for (int i = 0; i < count; i++) {
                        // The score is the number of strings from this one to the end of the list
                        // plus a base of 1200 for URL-like queries or 1300 otherwise. For example,
                        // five strings for a plain query give 1305, 1304 and 1303.
                        arrayList.add(new Suggestion(SuggestionType.SEARCH_SUGGESTION, list.get(i), list.get(i), (list.size() - i) + (isUrl ? 1200 : 1300)));
                    }
                    callback.onSuggestionsReady(arrayList);
                }
            });
        }
    }
}
