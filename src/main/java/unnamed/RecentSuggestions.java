/*
 * Suggestion source that offers up to ten file history entries, skipping URLs saved as favorites.
 * The list is built once in the constructor and offered only for an empty query.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecentSuggestions
implements SuggestionSource
{
	private final FavoriteManager bookmarks;
	private final List<Suggestion> suggestions = new ArrayList<Suggestion>();
	private final int limit = 10;

	public RecentSuggestions(FavoriteManager bookmarks)
	{
		this.bookmarks = bookmarks;
		populate();
	}

	private void populate()
	{
		for (FileHistoryEntry entry : FileHistoryManager.getInstance().getEntriesArray())
		{
			if (suggestions.size() >= limit)
			{
				break;
			}
			if (bookmarks.findByUrl(entry.url) == null)
			{
				// The summary is the display text, and every entry gets score 0.
				suggestions.add((new Suggestion(SuggestionType.HISTORY, entry.summary, entry.url, 0)));
			}
		}
	}

	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		// Any non-empty query gets an empty list; the stored list is handed out as a read-only
		// view.
		cb.onSuggestionsReady(TextUtils.isEmpty(query) ? Collections.unmodifiableList(suggestions) : Collections.<Suggestion>emptyList());
	}
}
