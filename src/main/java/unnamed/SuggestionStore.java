package unnamed;

/**
 * Takes requests for the suggestion registry and queues them for process.
 */
final class SuggestionStore {
    private final SuggestionRegistry owner;

    SuggestionStore(SuggestionRegistry owner) {
        this.owner = owner;
    }

    void put(SuggestionRequest request) {
        owner.queue.add(new SuggestionQuery(request));
    }
}
