package unnamed;

/**
 * AnalyticsEvent2 types for the soft keyboard coming up and going away (SuggestionPopup's
 * SearchEventHandler picks its search-source row by them). Negative, apart from AnalyticsEventType.
 */
final class KeyboardEvent {
    static final int SHOWN = -1;
    static final int HIDDEN = -2;

    private KeyboardEvent() {
    }
}
