package unnamed;

/**
 * A queued request of the suggestion registry.
 */
final class SuggestionQuery {
    final SuggestionRequest request;

    SuggestionQuery(SuggestionRequest request) {
        this.request = request;
    }
}
