/*
 * Once layout is ready, passes STATE_EXPANDED to the fragment's sheetBehavior.b without checking
 * d, unlike the tap listener.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;

final class SheetShownListener implements LayoutCallback {
	final DownloadsFragment owner;

	SheetShownListener(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onLayoutReady() {
		this.owner.sheetBehavior.b(BottomSheetBehavior.STATE_EXPANDED);
	}
}
