package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The engine groups of the new search bar ("_web_", "_video_"...), in key order, that the server
 * pushes; none are known until a push arrives.
 */
final class SuggestionRegistry {
    private static final SuggestionRegistry INSTANCE = new SuggestionRegistry();
    SearchRegistry registry;
    final List<String> names = new ArrayList<>();
    final Map<String, List<SearchEngineEntry>> entriesByKey = new HashMap<>();
    final SuggestionStore store = new SuggestionStore(this);
    final Queue<SuggestionQuery> queue = new ArrayDeque<>();
    boolean started;
    /**
     * Version of the groups that the engine store was filled with, -1 before.
     */
    int storedVersion = -1;

    static SuggestionRegistry getInstance() {
        return INSTANCE;
    }

    void start() {
        started = true;
    }

    /**
     * Applies one queued request; null (an empty queue) does nothing.
     */
    void process(SuggestionQuery query) {
        if (query != null) {
            storedVersion = query.request.data[0];
        }
    }
}
