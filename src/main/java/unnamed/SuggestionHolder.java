/*
 * Wraps one suggestion, which cannot be replaced after construction.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

public class SuggestionHolder {
    public final Suggestion suggestion;

    public SuggestionHolder(Suggestion suggestion) {
        this.suggestion = suggestion;
    }
}
