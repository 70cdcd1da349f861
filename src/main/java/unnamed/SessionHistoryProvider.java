/*
 * Snapshots up to ten recent session entries at construction, skipping those whose URL is
 * bookmarked, and offers them with score 0 only for an empty query. Unlike CachedHistoryProvider
 * it keeps duplicate and special URLs; a non-empty query gets an empty list.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SessionHistoryProvider implements SuggestionSource {

    private final List<Suggestion> suggestions = new ArrayList<>();

    private final FavoriteManager bookmarks;

    private final int limit = 10;

    public SessionHistoryProvider(FavoriteManager bookmarks) {
        this.bookmarks = bookmarks;
        loadRecent();
    }

    private void loadRecent() {

        Iterator<SessionEntry> iterator = SessionHistory.getRecentEntries().iterator();

        boolean finished = false;
        while (!finished && iterator.hasNext()) {
            SessionEntry session = iterator.next();

            // Checked before the entry is used, so the entry read once ten are stored is dropped
            // and the loop ends.
            finished = suggestions.size() >= limit;
            if (!finished && bookmarks.findByUrl(session.url) == null) {
                suggestions.add(new Suggestion(
                        SuggestionType.HISTORY,
                        session.title,
                        session.url,
                        0));
            }
        }
    }

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        // Callers get a read-only view of the snapshot list.
        callback.onSuggestionsReady(TextUtils.isEmpty(query)
                ? Collections.unmodifiableList(suggestions)
                : Collections.<Suggestion>emptyList());
    }
}
