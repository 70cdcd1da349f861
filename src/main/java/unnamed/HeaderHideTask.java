/*
 * Slides the header up by its own height while fading it out, if a popup still exists when the
 * task runs.
 */
package unnamed;

final class HeaderHideTask implements Runnable {
	final SuggestionController owner;

	HeaderHideTask(SuggestionController owner) {
		this.owner = owner;
	}

	@Override public final void run() {
		if (owner.suggestionPopup != null) {
			SuggestionHeader header = owner.suggestionPopup.header;
			header.headerView.animate().translationY(-header.headerView.getHeight()).alpha(0f).setListener(new HeaderHideListener(header));
		}
	}
}
