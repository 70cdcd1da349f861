/*
 * A click on the transparent popup background clears focus from the popup's anchor view.
 */
package unnamed;

import android.view.View;

final class OutsideClickListener extends ViewClickListener {
	final SuggestionPopup owner;

	OutsideClickListener(SuggestionPopup owner) {
		this.owner = owner;
	}

	@Override public final void handleClick(View view) {
		owner.anchor.anchorView.clearFocus();
	}
}
