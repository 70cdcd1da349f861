package com.opera.android.autocomplete;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Java side of a native suggestion provider. The native manager asks it through
 * query and takes its answer through the callback pointer given with the query
 * (see NativeSuggestionManager).
 */
public abstract class NativeSuggestionProvider {

    private static final Map<Long, NativeSuggestionManager.PendingQuery> CALLBACKS = new HashMap<>();
    private static long lastPointer;

    public abstract void query(String query, boolean isPrivate, String query2, NativeSuggestionManager.QueryCallback callback);

    public abstract void cancel();

    static long register(NativeSuggestionManager.PendingQuery query) {
        synchronized (CALLBACKS) {
            CALLBACKS.put(++lastPointer, query);
            return lastPointer;
        }
    }

    public static void deliverResults(long pointer, Suggestion[] suggestions) {
        NativeSuggestionManager.PendingQuery query;
        synchronized (CALLBACKS) {
            query = CALLBACKS.get(pointer);
        }
        if (query != null && !query.cancelled) {
            query.callback.run(query.add(pointer, suggestions));
        }
    }

    public static void releaseCallback(long pointer) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(pointer);
        }
    }
}
