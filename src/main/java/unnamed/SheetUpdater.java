/*
 * Drives the confirmation sheet when an update for its item arrives. run starts the item if
 * needed, then either reveals the sheet or hides it and starts the download directly. If the start
 * ends in FAILED, the updater finishes, shows a failure toast and closes the sheet. onDone is the
 * pending finish callback: reveal hands it to the sheet, finish runs it, and both paths clear it.
 */
package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * <p>
 * Quick utility to update the sheet contents.
 *
 */
public final class SheetUpdater implements Runnable {
	public final DownloadConfirmationSheet sheet;
	public Runnable onDone;

	private SheetUpdater(DownloadConfirmationSheet downloadConfirmationSheet) {
		this.sheet = downloadConfirmationSheet;
	}

	public SheetUpdater(DownloadConfirmationSheet confirmationSheet, byte b) {
		this(confirmationSheet);
	}

	/**
	 * onDone must be set when finish is called. After it runs, a SheetUpdaterRunnable posted to
	 * the sheet reports the finished update on a later pass.
	 */
	public final void finish() {
		this.onDone.run();
		this.onDone = null;
		this.sheet.post(new SheetUpdaterRunnable(this));
	}

	/**
	 * Reveals the sheet.
	 */
	public static void runNow(SheetUpdater sheetUpdater) {
		sheetUpdater.reveal();
	}

	@Override
	public final void run() {
		refreshItem();
		// The item is started at most once here, and the FAILED check comes right after start, so
		// only a failure already recorded by then is caught.
		if (!DownloadConfirmationSheet.getResolver(this.sheet).item.started) {
			DownloadConfirmationSheet.getResolver(this.sheet).item.start();
			if (DownloadConfirmationSheet.getResolver(this.sheet).item.getStatus() == DownloadState.FAILED) {
				finish();
				Toasts.makeFromText(this.sheet.getContext(), this.sheet.getContext().getString(2131362082, FileUtils.describeFailure(this.sheet.getContext(), DownloadConfirmationSheet.getResolver(this.sheet).item.getFailure()))).show(true);
				DownloadConfirmationSheet.closeAfterFailure(this.sheet);
				return;
			}
		}
		showOrHide();
	}

	public final void refreshItem() {
		// Removes any queued run of this updater before the item is touched, then drops the item's
		// pending listener.
		MainThread.cancelCallbacks(this);
		DownloadItem item = DownloadConfirmationSheet.getResolver(this.sheet).item;
		if (item.pendingListener != null) {
			item.pendingListener = null;
		}
	}

	public final void showOrHide() {
		if (DownloadConfirmationSheet.shouldShowSheet(this.sheet)) {
			reveal();
			return;
		}
		// When the sheet should not show, it is set to GONE (8) and the download starts with true,
		// false, false as its flags.
		this.sheet.setVisibility(8);
		DownloadConfirmationSheet.onSheetHidden(this.sheet);
		DownloadConfirmationSheet.startDownload(this.sheet, true, false, false);
	}

	private void reveal() {
		DownloadConfirmationSheet.onSheetShowing(this.sheet);
		this.sheet.setVisibility(0);
		// A replacement folder, if present, is created and made the item's folder before the
		// finish callback is handed over.
		OperaFile folder = DownloadConfirmationSheet.getResolver(this.sheet).item.file.getReplacementFolder();
		if (folder != null) {
			folder.ensureExists();
			DownloadConfirmationSheet.getResolver(this.sheet).item.setFolder(folder);
		}
		DownloadConfirmationSheet.setFinishCallback(this.sheet, this.onDone);
		this.onDone = null;
		DownloadConfirmationSheet.onSheetShown(this.sheet);
	}
}
