/*
 * Adapts a SuggestionSource to the native provider interface. A native query is forwarded with its
 * text and private flag, and the resulting list is copied into an array for the native callback.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

import java.util.List;

public final class NativeSuggestionBridge extends NativeSuggestionProvider {
    final SuggestionSource source;

    public NativeSuggestionBridge(SuggestionSource source) {
        this.source = source;
    }

    @Override
    public final void query(String query, boolean isPrivate, String query3, final NativeSuggestionManager.QueryCallback callback) {
        source.fetchSuggestions(query, isPrivate, new SuggestionCallback() {
            @Override
            public final void onSuggestionsReady(List<Suggestion> list) {
                // An empty list gives an empty array, not null.
                callback.run(list.toArray(new Suggestion[list.size()]));
            }
        });
    }

    @Override
    public final void cancel() {}
}
