/*
 * Suggestion source over a fixed snapshot of history entries taken at construction. The
 * constructor filters and caps the entries once; each fetch then filters that snapshot by
 * substring.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HistoryListSuggestions
implements SuggestionSource
{
	private final FavoriteManager bookmarks;
	private final List<Suggestion> suggestions = new ArrayList<Suggestion>();
	/**
	 * Cap on stored suggestions; populate stops once the list reaches it.
	 */
	private final int limit = 10;

	public HistoryListSuggestions(FavoriteManager bookmarks, Iterable<HistoryEntry> entries)
	{
		this.bookmarks = bookmarks;
		populate(entries);
	}

	private void populate(Iterable<HistoryEntry> entries)
	{
		Set<String> urls = new HashSet<String>();
		for (HistoryEntry entry : entries)
		{
			if (suggestions.size() == limit)
			{
				break;
			}
			// Skips URLs already saved as favorites, URLs that StringUtils.isSpecialUrl accepts,
			// and repeats of a URL seen earlier, so the first occurrence of each URL wins.
			if (bookmarks.findByUrl(entry.url) != null || StringUtils.isSpecialUrl(entry.url) || urls.contains(entry.url))
			{
				continue;
			}
			urls.add(entry.url);
			suggestions.add((new Suggestion(SuggestionType.HISTORY, entry.title, entry.url, 2147483646)));
		}
	}

	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		int size = suggestions.size();
		if (size != 0)
		{
			List<Suggestion> res = new ArrayList<Suggestion>(size);
			for (Suggestion h : suggestions)
			{
				// An empty or null query keeps every stored suggestion. Otherwise
				// TextUtils.indexOf does a case-sensitive substring match on the suggestion
				// string.
				if (TextUtils.isEmpty(query) || TextUtils.indexOf(h.getString(), query) >= 0)
				{
					res.add(h);
				}
			}
			cb.onSuggestionsReady(res);
		}
		else
		{
			// With no stored suggestions, an empty list is returned without examining the query.
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
		}
	}
}
