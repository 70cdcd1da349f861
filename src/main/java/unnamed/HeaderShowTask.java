/*
 * Shows the popup's header again, doing nothing if the popup was dismissed before the task ran.
 */
package unnamed;

final class HeaderShowTask implements Runnable {
	final SuggestionController owner;

	HeaderShowTask(SuggestionController owner) {
		this.owner = owner;
	}

	@Override public final void run() {
		if (owner.suggestionPopup != null) {
			owner.suggestionPopup.header.setShown(true);
		}
	}
}
