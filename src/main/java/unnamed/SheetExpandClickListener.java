/*
 * Click listener bound to the fragment's sheetBehavior. It acts only while d compares equal to
 * STATE_COLLAPSED, and any other value makes the tap a no-op.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

final class SheetExpandClickListener implements View.OnClickListener {
	final DownloadsFragment owner;

	SheetExpandClickListener(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Expands the collapsed sheet on tap and reports the gesture.
		if (this.owner.sheetBehavior.d == BottomSheetBehavior.STATE_COLLAPSED) {
			this.owner.sheetBehavior.b(BottomSheetBehavior.STATE_EXPANDED);
			EventBus.post(StorageStatsEvents.sheetGesture(SheetGesture.TAP_EXPAND));
		}
	}
}
