/*
 * Keeps the sheet's name counter and confirm button in step with the edited file name text.
 */
package unnamed;

import android.text.Editable;

import com.opera.android.downloads.DownloadConfirmationSheet;

public final class CharCountWatcher extends SimpleTextWatcher {
	final DownloadConfirmationSheet sheet;

	private CharCountWatcher(DownloadConfirmationSheet dowload) {
		this.sheet = dowload;
	}

	/**
	 * The byte parameter is unused; this constructor only delegates to the private one.
	 */
	public CharCountWatcher(DownloadConfirmationSheet sheet, byte b) {
		this(sheet);
	}

	@Override
	public final void afterTextChanged(Editable text) {
		String s = text.toString();
		// The counter shows the getFileNameLength result against a fixed 255. Confirm stays
		// disabled while the text is empty or only whitespace, so "  " disables it.
		int length = FileUtils.getFileNameLength(s);
		String counterText = this.sheet.getContext().getString(2131362088, new Object[] { Integer.valueOf(
				length), Integer.valueOf(255) });
		DownloadConfirmationSheet.getCounterView(this.sheet).setText(counterText);
		DownloadConfirmationSheet.getConfirmButton(this.sheet).setEnabled(!s.trim().isEmpty());
	}
}
