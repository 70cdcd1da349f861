/*
 * Keeps a snapshot of up to ten history entries, taken at construction, and filters it for each
 * query. loadSuggestions skips URLs that are bookmarked, special per StringUtils, or already
 * taken, and gives each kept entry a score one below Integer.MAX_VALUE. fetchSuggestions returns
 * the whole snapshot for an empty query, and otherwise only the suggestions whose getString result
 * contains the query as a case-sensitive substring.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CachedHistoryProvider implements SuggestionSource {

    private final List<Suggestion> suggestions = new ArrayList<>();

    private final FavoriteManager bookmarks;

    private final int limit = 10;

    public CachedHistoryProvider(FavoriteManager bookmarks, Iterable<HistoryEntry> entries) {
        this.bookmarks = bookmarks;
        loadSuggestions(entries);
    }

    private void loadSuggestions(Iterable<HistoryEntry> entries) {
        Set<String> addedUrls = new HashSet<>();
        Iterator<HistoryEntry> iterator = entries.iterator();

        boolean finished = false;
        while (!finished && iterator.hasNext()) {
            HistoryEntry entry = iterator.next();

            // Checked before the entry is used, so once ten are stored the next entry is dropped
            // and the loop stops.
            finished = suggestions.size() == limit;
            if (!finished &&
                    bookmarks.findByUrl(entry.url) == null &&
                    !StringUtils.isSpecialUrl(entry.url) &&
                    !addedUrls.contains(entry.url)) {
                addedUrls.add(entry.url);
                suggestions.add(new Suggestion(
                                SuggestionType.HISTORY,
                                entry.title,
                                entry.url,
                                2147483646));
            }
        }
    }

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        // An empty snapshot short-circuits to an empty list whatever the query.
        int size = suggestions.size();
        if (size == 0) {
            callback.onSuggestionsReady(Collections.emptyList());
            return;
        }

        List<Suggestion> suggestions = new ArrayList<>(size);
        for (Suggestion suggestion : this.suggestions) {
            boolean add = TextUtils.isEmpty(query) || TextUtils.indexOf(suggestion.getString(), query) >= 0;
            if (add) {
                suggestions.add(suggestion);
            }
        }

        callback.onSuggestionsReady(suggestions);
    }
}
