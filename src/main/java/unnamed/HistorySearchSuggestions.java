/*
 * Suggestion source that searches history through HistorySearchIndex for queries of three or more
 * characters. Ids that match every query term are intersected, and their URLs are matched against
 * ranges parsed from the lowercased query. The survivors become scored HISTORY suggestions.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HistorySearchSuggestions
extends HistorySuggestionBase
{
	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		// Shorter queries, including the empty one, return an empty list.
		if (query.length() >= 3)
		{
			HistorySearchIndex finder = HistoryManager.getInstance().getSearchIndex();
			List<String> terms = finder.splitTerms(query);
			Set<Object> ids = new HashSet<Object>();
			boolean first = true;
			for (int i = 0; i < terms.size(); i++)
			{
				Set<Object> nextIds = finder.findIds(terms.get(i), new LookupVisitor(finder));
				// A null result for any term discards all ids collected so far and stops the
				// search.
				if (nextIds == null)
				{
					ids = new HashSet<Object>();
					break;
				}
				if (first)
				{
					ids.addAll(nextIds);
					first = false;
				}
				else
				{
					// Later terms narrow the set, so an id survives only if every term found it.
					ids.retainAll(nextIds);
				}
			}

			List<MatchRange> intervals = finder.matcher.parse(query.toLowerCase()).ranges;
			List<SearchMatch> matches = new ArrayList<SearchMatch>();
			for (Object id : ids)
			{
				String url = (String) finder.urlsById.get(id);
				List<MatchRange> res = finder.matcher.match(url, intervals);
				// Ids whose URL does not match the ranges are dropped.
				if (res != null)
				{
					matches.add(new SearchMatch(id, res));
				}
			}

			List<Suggestion> suggestions = new ArrayList<Suggestion>(matches.size());
			for (SearchMatch m : matches)
			{
				// Favorite URLs start at 850 and others at 701. The item score is added and the
				// total is capped at 1099, so 701 + 500 gives 1099 and 701 + 100 gives 801.
				int boost = FavoriteManager.getInstance().findByUrl(((HistoryResult) m.item).entry.url) != null ? 850 : 701;
				suggestions.add(toSuggestion((HistoryResult) m.item, Math.min(1099, boost + ((HistoryResult) m.item).score)));
			}
			cb.onSuggestionsReady(suggestions);
		}
		else
		{
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
		}
	}
}
