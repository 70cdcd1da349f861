/*
 * Shared helper for history-based providers: builds a HISTORY suggestion from a history item,
 * deriving a title from the URL when the item's title is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

abstract class SuggestionProviderBase implements SuggestionSource {

    protected static Suggestion buildSuggestion(HistoryItem item, int score) {
        String title = item.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = StringUtils.titleFromUrl(item.page.url);
        }
        return new Suggestion(SuggestionType.HISTORY, title, item.page.url, score);
    }
}
