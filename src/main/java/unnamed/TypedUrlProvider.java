package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TypedUrlProvider implements SuggestionSource {

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        // If nothing is left after normalization, no match is attempted.
        String text = StringUtils.normalizeForMatching(query);

        if (text.isEmpty()) {
            callback.onSuggestionsReady(Collections.<Suggestion>emptyList());
            return;
        }

        DomainManager manager = DomainManager.getInstance();
        List<DomainEntry> domains = new ArrayList<>();

        // Walk the sorted domains from the query on while they still start with it.
        for (Map.Entry<String, DomainEntry> e : manager.domainCache
                .get()
                .tailMap(text)
                .entrySet()) {
            int minLength = text.length();
            // Example: for query "ex" with keys "ex.org", "example.com" and "fa.net", tailMap
            // starts at "ex.org", both ex keys are taken, and "fa.net" ends the walk.
            boolean finished = e.getKey().length() < minLength || !e.getKey().startsWith(text);
            if (finished) {
                break;
            }
            domains.add(e.getValue());
        }

        List<Suggestion> suggestions = new ArrayList<>(domains.size());

        for (DomainEntry domain : domains) {
            suggestions.add(
                    new Suggestion(
                            SuggestionType.TYPED,
                            domain.domain,
                            "http://" + domain.domain,
                            1500));
        }

        callback.onSuggestionsReady(suggestions);
    }
}
