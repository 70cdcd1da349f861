/*
 * Shared helper for history sources that converts a HistoryResult into a HISTORY suggestion with a
 * given score.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

abstract class HistorySuggestionBase
implements SuggestionSource
{
	protected static Suggestion toSuggestion(HistoryResult e, int boost)
	{
		String t = e.getTitle();
		// An empty or null title falls back to the display form of the URL.
		return new Suggestion(SuggestionType.HISTORY, TextUtils.isEmpty(t) ? StringUtils.toDisplayUrl(e.entry.url) : t, e.entry.url, boost);
	}
}
