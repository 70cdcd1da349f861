/*
 * Reads up to five trending search strings from shared preferences, stored under the keys "0" to
 * "4", together with a last-fetch time. It wraps them in a TrendingSearchesCache and shows them as
 * TRENDING_SEARCH suggestions in a panel. The container and recycler view ids tell the base panel
 * which views to use.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stored trending searches as suggestions.
 */
final class TrendingSearchesView extends SuggestionsPanel {

    TrendingSearchesView(ViewGroup parentView, SuggestionActionListener suggestionListener) {
        super(parentView, suggestionListener);
        SharedPreferences settings = AppServices.getSharedPreferences(PrefsKey.TRENDING_SEARCHES);
        List<String> trendingSearches = new ArrayList<>();
        // Keys are read in order and reading stops at the first missing one. For example, keys
        // "0", "1" and "3" give two searches, and key "3" is never read.
        for (int i = 0; i < 5; i++) {
            if (settings.contains(String.valueOf(i))) {
                trendingSearches.add(settings.getString(String.valueOf(i), ""));
            } else {
                break;
            }
        }
        // Defaults to 0 when no fetch was stored. The time goes into the cache but is not used by
        // this panel.
        long fetchTime = settings.getLong("lastFetchTime", 0L);
        TrendingSearchesCache cache = new TrendingSearchesCache(trendingSearches, fetchTime);
        showTrendingSearches(cache.searches);
    }

    final void showTrendingSearches(List<String> searches) {
        // Each string becomes a suggestion of the trending type, and the result replaces whatever
        // the panel showed before.
        List<Suggestion> suggestions = toSuggestions(SuggestionType.TRENDING_SEARCH, searches);
        setSuggestions(suggestions);
    }

    @Override
    protected final int getContainerId() {
        return R.id.trending_searches_container;
    }

    @Override
    protected final int getRecyclerViewId() {
        return R.id.trending_searches_suggestions;
    }
}
