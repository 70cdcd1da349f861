/*
 * Handles the editor action key in the sheet's file name field by finishing the rename when the
 * confirm button is enabled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * <p>
 * Editor action listener for the file name field.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
	final DownloadConfirmationSheet sheet;

	private EditorActionListener(DownloadConfirmationSheet downloadConfirmationSheet) {
		this.sheet = downloadConfirmationSheet;
	}

	public EditorActionListener(DownloadConfirmationSheet downloadConfirmationSheet, byte dummy) {
		this(downloadConfirmationSheet);
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Both branches return true, so the action is consumed even when confirm is disabled and
		// nothing else happens.
		if (DownloadConfirmationSheet.getConfirmButton(this.sheet).isEnabled()) {
			DownloadConfirmationSheet.finishRename(this.sheet, true);
			return true;
		}
		return true;
	}
}
