/*
 * Hides the soft keyboard the first time the strip's scroll offset grows after a touch;
 * TouchListener sets the flag again on the next touch.
 */
package unnamed;

import android.view.View;

final class NestedScrollListener implements Panel {
	final SuggestionPopup owner;
	final View anchor;

	NestedScrollListener(SuggestionPopup owner, View anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		if (top > oldTop && owner.touched) {
			ViewUtils2.hideSoftInput(anchor);
			owner.touched = false;
		}
	}
}
