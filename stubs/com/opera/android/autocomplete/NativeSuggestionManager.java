package com.opera.android.autocomplete;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.NativeQueryCallback;

/**
 * Stand-in for the native suggestion manager of libmini, which cannot be had. It keeps the Java
 * providers added to it and hands each query to all of them, each with its own
 * NativeQueryCallback as the native side does. Every time a provider answers, the callback gets
 * the results gathered so far, highest score first. A cancelled or replaced query gets no more.
 */
public class NativeSuggestionManager {

    public interface QueryCallback {
        void run(Suggestion[] suggestions);
    }

    private static final Map<Long, NativeSuggestionManager> MANAGERS = new HashMap<>();
    private static long lastHandle;

    public final long nativeHandle;
    private final List<NativeSuggestionProvider> providers = new ArrayList<>();
    private PendingQuery current;

    public NativeSuggestionManager() {
        synchronized (MANAGERS) {
            nativeHandle = ++lastHandle;
            MANAGERS.put(nativeHandle, this);
        }
    }

    private static NativeSuggestionManager get(long handle) {
        synchronized (MANAGERS) {
            return MANAGERS.get(handle);
        }
    }

    /**
     * The type names the provider's kind of suggestions; every provider is asked for every query.
     */
    public void addProvider(NativeSuggestionProvider provider, String type) {
        providers.add(provider);
    }

    public static void nativeQuery(long handle, String query, boolean isPrivate, QueryCallback callback) {
        NativeSuggestionManager manager = get(handle);
        manager.cancel();
        PendingQuery pending = new PendingQuery(callback);
        manager.current = pending;
        for (NativeSuggestionProvider provider : new ArrayList<>(manager.providers)) {
            provider.query(query, isPrivate, query, new NativeQueryCallback(NativeSuggestionProvider.register(pending)));
        }
    }

    public static void nativeCancel(long handle) {
        get(handle).cancel();
    }

    private void cancel() {
        if (current != null) {
            current.cancelled = true;
            current = null;
            for (NativeSuggestionProvider provider : providers) {
                provider.cancel();
            }
        }
    }

    /**
     * One query's answers, kept per provider callback; a later answer of the same provider
     * replaces its earlier one.
     */
    static final class PendingQuery {
        final QueryCallback callback;
        final Map<Long, Suggestion[]> answers = new LinkedHashMap<>();
        boolean cancelled;

        PendingQuery(QueryCallback callback) {
            this.callback = callback;
        }

        synchronized Suggestion[] add(long pointer, Suggestion[] suggestions) {
            answers.put(pointer, suggestions == null ? new Suggestion[0] : suggestions);
            List<Suggestion> merged = new ArrayList<>();
            for (Suggestion[] answer : answers.values()) {
                for (Suggestion suggestion : answer) {
                    merged.add(suggestion);
                }
            }
            // Stable sort: equal scores keep the order in which the providers were added.
            merged.sort((a, b) -> Integer.compare(b.score, a.score));
            return merged.toArray(new Suggestion[0]);
        }
    }
}
