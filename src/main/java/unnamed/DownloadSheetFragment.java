/*
 * Fragment that hosts the download confirmation sheet and forwards lifecycle and back events to
 * it. Back presses and cancellable closes first ask the sheet's menu listener to dismiss. Only
 * when it reports nothing dismissed does the sheet handle back or the fragment close. A paused
 * flag makes the sheet refresh once on return, and the fragment serves as the sheet's launcher
 * only while resumed.
 */
package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

public final class DownloadSheetFragment extends SheetFragment implements ActivityLauncher {

	static DownloadSheetFragment create(int layoutId, SheetCallback sheetTypeFactory,
			SheetArgs data) {
		DownloadSheetFragment downloadSheetFragment = new DownloadSheetFragment();
		setup(downloadSheetFragment, layoutId, sheetTypeFactory, data);
		return downloadSheetFragment;
	}

	@Override
	protected final void close(boolean cancellable) {
		// A non-cancellable close always proceeds. A cancellable one is consumed when the menu
		// listener dismisses something.
		if (!cancellable || !((DownloadConfirmationSheet) this.sheetView).menuListener.dismissListener()) {
			super.close(cancellable);
		}
	}

	@Override
	public final boolean onBackPressed() {
		DownloadConfirmationSheet downloadConfirmationSheet = (DownloadConfirmationSheet) this.sheetView;
		if (!downloadConfirmationSheet.menuListener.dismissListener()) {
			downloadConfirmationSheet.handleBackClick((View) downloadConfirmationSheet.findViewById(R.id.download_header_back));
		}
		// Back is always reported as handled, so it never falls through to default handling.
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		DownloadConfirmationSheet downloadConfirmationSheet = (DownloadConfirmationSheet) this.sheetView;
		// Only a resume after onPause has set paused triggers refresh, and returnedFromPause is
		// set before refresh runs.
		if (downloadConfirmationSheet.paused) {
			downloadConfirmationSheet.paused = false;
			downloadConfirmationSheet.returnedFromPause = true;
			downloadConfirmationSheet.refresh();
		}
		downloadConfirmationSheet.launcher = this;
	}

	@Override
	public final void onPause() {
		super.onPause();
		DownloadConfirmationSheet downloadConfirmationSheet = (DownloadConfirmationSheet) this.sheetView;
		downloadConfirmationSheet.paused = true;
		downloadConfirmationSheet.launcher = null;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		DownloadConfirmationSheet downloadConfirmationSheet = (DownloadConfirmationSheet) this.sheetView;
		// A pending task is cancelled and cleared when the view is destroyed, so it is not left
		// running against the destroyed view.
		if (downloadConfirmationSheet.pendingTask != null) {
			downloadConfirmationSheet.pendingTask.cancel();
			downloadConfirmationSheet.pendingTask = null;
		}
	}
}
