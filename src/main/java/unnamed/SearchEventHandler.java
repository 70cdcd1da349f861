/*
 * Listens on the event bus for keyboard shown and hidden events, and refreshes the popup only when
 * the recorded keyboard state actually flips.
 */
package unnamed;

final class SearchEventHandler {
	final SuggestionPopup owner;

	private SearchEventHandler(SuggestionPopup owner) {
		this.owner = owner;
	}

	SearchEventHandler(SuggestionPopup owner, byte b) {
		this(owner);
	}

	@Subscribe
	public final void onStateChanged(AnalyticsEvent2 event) {
		if (!owner.keyboardShown && KeyboardEvent.SHOWN == event.type) {
			owner.keyboardShown = true;
			owner.refresh();
		} else if (owner.keyboardShown && KeyboardEvent.HIDDEN == event.type) {
			owner.keyboardShown = false;
			owner.refresh();
		}
	}
}
