/*
 * Lets a SuggestionSource serve as a native suggestion provider. Each query goes to the source
 * with its voice flag, and the returned list is turned into an array for the manager's callback.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

import java.util.List;

public final class NativeSuggestionAdapter extends NativeSuggestionProvider {
    final SuggestionSource source;

    public NativeSuggestionAdapter(SuggestionSource source) {
        super();
        this.source = source;
    }

    /**
     * Cancelling does nothing, so a callback from an earlier query can still arrive after this
     * call.
     */
    @Override
    public final void cancel() {
    }

    @Override
    public final void query(String query, boolean isVoice, String query2, final NativeSuggestionManager.QueryCallback callback) {
        source.fetchSuggestions(query, isVoice, new SuggestionCallback() {
            @Override
            public final void onSuggestionsReady(List<Suggestion> result) {
                // A null list would throw here, so the source must always hand back a list, even
                // an empty one.
                callback.run(result.toArray(new Suggestion[result.size()]));
            }
        });
    }
}
