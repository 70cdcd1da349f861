/*
 * Kinds of autocomplete suggestion; a kind's name labels the provider registered for it.
 */
package unnamed;

public enum SuggestionType {
    BOOKMARK,
    TYPED,
    HISTORY,
    FAVORITE,
    SEARCH_SUGGESTION,
    SEARCH,
    SEARCH_FOR_URL,
    RECENT_SEARCH,
    TRENDING_SEARCH,
    CLIPBOARD_PASTE_URL,
    CLIPBOARD_COPY,
}
