/*
 * Turns the bookmarks that match a query into FAVORITE suggestions and hands them to the callback
 * in one synchronous call. An empty query yields an empty list without searching; otherwise each
 * item from searchItems becomes one suggestion with its title and URL, scored by whether it is
 * read-only.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookmarkSuggestionProvider implements SuggestionSource {

    private final FavoriteManager bookmarks;

    public BookmarkSuggestionProvider(FavoriteManager bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        if (query.isEmpty()) {
            callback.onSuggestionsReady(Collections.emptyList());
            return;
        }

        // The list is presized to the match count, one suggestion per bookmark, in searchItems
        // order.
        List<FavoriteItem> children = bookmarks.searchItems(query);
        List<Suggestion> suggestions = new ArrayList<>(children.size());
        for (FavoriteItem bookmark : children) {
            SuggestionType type = SuggestionType.FAVORITE;
            String title = bookmark.getTitle();
            String url = bookmark.getUrl();
            // Editable favorites score 1600, above the 1500 given to typed domains. Others score
            // 900.
            int score = !bookmark.isReadOnly() ? 1600 : 900;
            suggestions.add(new Suggestion(type, title, url, score));
        }

        callback.onSuggestionsReady(suggestions);
    }
}
