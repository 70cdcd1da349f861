/*
 * Suggestion source that turns favorites matching the query into FAVORITE suggestions.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavoriteSuggestions
implements SuggestionSource
{
	private final FavoriteManager bookmarks;

    public FavoriteSuggestions(FavoriteManager bookmarks)
    {
    	this.bookmarks = bookmarks;
    }
	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		// An empty query yields an empty list rather than every favorite.
		if (query.isEmpty())
		{
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
		}
		else
		{
			List<FavoriteItem> bookmarks = this.bookmarks.searchItems(query);

			List<Suggestion> suggestions = new ArrayList<Suggestion>(bookmarks.size());
			for (FavoriteItem item : bookmarks)
			{
				// Syncable favorites get score 1600 and all others 900. The title is the display
				// text and the URL is the target.
				suggestions.add(new Suggestion(SuggestionType.FAVORITE, item.getTitle(), item.getUrl(), item.isSyncable() ? 1600 : 900));
			}

			cb.onSuggestionsReady(suggestions);
		}
	}
}
