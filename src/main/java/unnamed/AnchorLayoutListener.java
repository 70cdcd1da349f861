/*
 * Fits the popup to the bottom view: on each layout, it copies that view's screen x and width into
 * the popup's anchor position and repositions the popup.
 */
package unnamed;

import android.view.View;

final class AnchorLayoutListener extends GlobalLayoutListener {
	final SuggestionPopup owner;
	final View anchor;

	AnchorLayoutListener(SuggestionPopup owner, View anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override public final void onGlobalLayout() {
		final int[] location = new int[2];
		final int width = owner.anchorView.getWidth();
		owner.anchorView.getLocationOnScreen(location);
		// Only x is taken; the vertical offset stays 0.
		final int x = location[0];
		owner.anchor.anchorView = this.anchor;
		owner.anchor.offset.set(x, 0);
		owner.anchor.width = width;
		owner.anchor.height = -1;
		owner.updatePosition();
	}
}
