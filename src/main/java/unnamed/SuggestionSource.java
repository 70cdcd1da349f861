/*
 * Produces suggestions for a query and hands them to a callback, possibly before returning.
 */
package unnamed;

public interface SuggestionSource {
    void fetchSuggestions(String query, boolean isPrivate, SuggestionCallback callback);
}
