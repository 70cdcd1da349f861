/*
 * Forgets the controller's popup once its window is dismissed, so the next updateQuery schedules a
 * new one.
 */
package unnamed;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SuggestionController owner;

	PopupDismissListener(SuggestionController owner) {
		this.owner = owner;
	}

	@Override public final void onDismiss() {
		owner.suggestionPopup = null;
	}
}
