/*
 * Carries no data; the byte parameter only selects the package-visible constructor.
 */
package unnamed;

public class ClearSuggestionsEvent {

    private ClearSuggestionsEvent() {
    }

    ClearSuggestionsEvent(byte marker) {
        this();
    }
}
