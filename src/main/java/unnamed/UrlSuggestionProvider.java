/*
 * Finds history items for a query through URL-prefix scans and the history word indexes, and
 * scores them for autocompletion. A query starting with http is compared against whole URLs, and
 * one starting with www against URLs passed through stripScheme; the normalized query then drives
 * the index lookups. Matches collect in a HashSet, so an item found by several passes appears once
 * and the result order is not fixed. Each score is the item's history score plus 750, capped at
 * 1099.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UrlSuggestionProvider extends SuggestionProviderBase {

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        if (query.isEmpty()) {
            callback.onSuggestionsReady(Collections.emptyList());
            return;
        }

        HistoryIndex historyIndex = HistoryIndex.getInstance();
        String query1 = query.toLowerCase();
        Set<HistoryItem> matches = new HashSet<>();

        // URL-prefix queries (typed with their "http"/"https" scheme) match history URLs that
        // begin with them, compared in lowercase.
        if (query1.startsWith("http")) {
            Collection<HistoryItem> eCache = historyIndex.entries.values();
            for (HistoryItem e : eCache) {
                if (e.page.url.toLowerCase().startsWith(query1)) {
                    matches.add(e);
                }
            }
        }

        // A www query is compared to each lowercased URL after StringUtils.stripScheme.
        boolean matchPrefix = query1.startsWith("www");
        if (matchPrefix) {
            Collection<HistoryItem> eCache2 = historyIndex.entries.values();
            for (HistoryItem e2 : eCache2) {
                if (StringUtils.stripScheme(e2.page.url.toLowerCase()).startsWith(query1)) {
                    matches.add(e2);
                }
            }
        }

        String extractedWord = StringUtils.normalizeForMatching(query1);
        List<HistoryItem> results;
        // If nothing is left after normalization, only the prefix matches are used.
        if (TextUtils.isEmpty(extractedWord)) {
            results = new ArrayList<>(matches);
        } else {
            // A word of 1 or 2 characters uses only the primary index, and its results replace the
            // prefix matches rather than join them.
            if (extractedWord.length() < 3) {
                results = HistoryIndex.findMatches(extractedWord, historyIndex.primaryIndex);
            } else {
                matches.addAll(HistoryIndex.findMatches(extractedWord, historyIndex.primaryIndex));
                matches.addAll(HistoryIndex.findMatches(extractedWord, historyIndex.secondaryIndex));
                results = new ArrayList<>(matches);
            }
        }

        List<Suggestion> suggestions = new ArrayList<>(results.size());
        for (HistoryItem e3 : results) {
            // Example: score 200 gives 950, while score 500 gives 1250, capped to 1099.
            suggestions.add(buildSuggestion(e3, Math.min(e3.score + 750, 1099)));
        }

        callback.onSuggestionsReady(suggestions);
    }
}
