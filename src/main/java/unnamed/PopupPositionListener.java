/*
 * Refits the popup after each layout. On API 24 and later it sets the height to the list window's
 * visible height minus the anchor's height; earlier versions fall back to the anchor-based update.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

final class PopupPositionListener extends GlobalLayoutListener {
	final SuggestionPopup owner;
	private final Rect lastVisibleFrame = new Rect();
	private final Rect visibleFrame = new Rect();
	private final ListView listView;

	PopupPositionListener(SuggestionPopup owner, ListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override public final void onGlobalLayout() {
		if (Build.VERSION.SDK_INT > 23) {
			final View anchorView = owner.anchor.anchorView;
			if (anchorView != null) {
				visibleFrame.setEmpty();
				listView.getWindowVisibleDisplayFrame(visibleFrame);
				final int height = visibleFrame.bottom - visibleFrame.top - anchorView.getHeight();
				anchorView.getWindowVisibleDisplayFrame(visibleFrame);
				// Updates only when the height changed or the anchor's visible frame moved. For
				// example, a frame from 0 to 1800 with a 150 px anchor gives a height of 1650.
				if (owner.popup.getHeight() != height || !lastVisibleFrame.equals(visibleFrame)) {
					lastVisibleFrame.set(visibleFrame);
					owner.popup.update(anchorView, -1, height);
				}
			}
		} else {
			owner.updatePosition();
		}
	}
}
