package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * Notifies the sheet once the update has finished.
 */
final class SheetUpdaterRunnable implements Runnable {
	final SheetUpdater updater;

	SheetUpdaterRunnable(SheetUpdater sheetUpdater) {
		this.updater = sheetUpdater;
	}

	@Override
	public final void run() {
		// By now the updater has already run and cleared its onDone callback.
		DownloadConfirmationSheet.onUpdateFinished(updater.sheet);
	}
}
