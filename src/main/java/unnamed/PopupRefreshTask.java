/*
 * Repositions the popup on a later main-thread pass, and skips this if the popup is gone by then.
 */
package unnamed;

final class PopupRefreshTask implements Runnable {
	final SuggestionController owner;

	PopupRefreshTask(SuggestionController owner) {
		this.owner = owner;
	}

	@Override public final void run() {
		if (owner.suggestionPopup != null) {
			owner.suggestionPopup.updatePosition();
		}
	}
}
