/*
 * Suggestion source that offers stored domains starting with the query's domain prefix, as TYPED
 * suggestions that point at http URLs.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TypedUrlSuggestions
implements SuggestionSource
{
	@Override
	public final void fetchSuggestions(String query, boolean isTyping, SuggestionCallback cb)
	{
		final String prefix = StringUtils.toDomainPrefix(query);
		// A query with no usable domain prefix yields an empty list.
		if (prefix.isEmpty())
		{
			cb.onSuggestionsReady(Collections.<Suggestion>emptyList());
		}
		else
		{
			DomainManager domains = DomainManager.getInstance();
			List<DomainInfo> domains2 = new ArrayList<DomainInfo>();
			// tailMap starts at the prefix in key order, so all keys sharing the prefix come
			// first. The loop stops at the first key that lacks it.
			for (Map.Entry<String, DomainInfo> e : domains.storage.getSortedMap().tailMap(prefix).entrySet())
			{
				if (e.getKey().length() >= prefix.length() && e.getKey().startsWith(prefix))
				{
					domains2.add(e.getValue());
				}
				else
				{
					break;
				}
			}
			List<Suggestion> suggestions = new ArrayList<Suggestion>(domains2.size());
			for (DomainInfo domain : domains2)
			{
				suggestions.add(new Suggestion(SuggestionType.TYPED, domain.domain, "http://" + domain.domain, 1500));
			}

			cb.onSuggestionsReady(suggestions);
		}
	}
}
