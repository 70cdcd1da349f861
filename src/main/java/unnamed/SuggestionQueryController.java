/*
 * Runs autocomplete queries through the native suggestion manager and passes results on to one
 * listener. Sources are registered as providers under their type's name. Each answer becomes the
 * current query and list, and the listener is called only when one of them differs from what was
 * last published.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.Suggestion;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SuggestionQueryController {
    public NativeSuggestionManager suggestionManager;
    String currentQuery;
    public List<Suggestion> currentSuggestions = Collections.emptyList();
    private final SuggestionResultsListener resultsListener;

    public SuggestionQueryController(SuggestionResultsListener resultsListener, NativeSuggestionManager suggestionManager) {
        this.suggestionManager = suggestionManager;
        this.resultsListener = resultsListener;
    }

    public final void publishResults() {
        // The listener gets a read-only view, so it cannot change the stored list.
        resultsListener.onResultsChanged(currentQuery, Collections.unmodifiableList(currentSuggestions));
    }

    public final void registerProvider(SuggestionSource provider, SuggestionType type) {
        // Each source is wrapped so the native manager can query it like any other provider.
        suggestionManager.addProvider(new NativeSuggestionBridge(provider), type.toString());
    }

    public final void runQuery(final String query, boolean isPrivate) {
        NativeSuggestionManager objectToQuery = suggestionManager;
        NativeSuggestionManager.QueryCallback nativeCallback = new NativeSuggestionManager.QueryCallback() {
            @Override
            public final void run(Suggestion[] suggestionArray) {
                // A null array leaves the previous results in place.
                if (suggestionArray != null) {
                    List<Suggestion> list = Arrays.asList(suggestionArray);
                    // The list from Arrays.asList compares element by element, so an identical
                    // repeat answer for the same query is dropped.
                    boolean needsUpdate = !(TextUtils.equals(currentQuery, query) && currentSuggestions.equals(list));
                    if (needsUpdate) {
                        currentSuggestions = list;
                        currentQuery = query;
                        publishResults();
                    }
                }
            }
        };
        NativeSuggestionManager.nativeQuery(objectToQuery.nativeHandle, query, isPrivate, nativeCallback);
    }
}
