/*
 * Records any touch on the strip's scroll view and returns false, so scrolling still handles the
 * event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
	final SuggestionPopup owner;

	TouchListener(SuggestionPopup owner) {
		this.owner = owner;
	}

	@Override public final boolean onTouch(View view, MotionEvent event) {
		owner.touched = true;
		return false;
	}
}
