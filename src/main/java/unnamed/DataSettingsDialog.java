/*
 * Sheet fragment that, when dismissed with completed set, first confirms the settings held by its
 * content and then runs the base dismissal.
 */
package unnamed;

import com.opera.android.browser.TemporaryDisableDataSettingsPopup;

/**
 * Sheet fragment for the data settings popup.
 */
public final class DataSettingsDialog extends SheetFragment {

	public static SheetFragment create(int type, SheetCallback callback, SheetController controller) {
		final DataSettingsDialog ret = new DataSettingsDialog();
		SheetFragment.initialize(ret, type, callback, controller);
		return ret;
	}

	@Override
	protected void dismissOnBack(boolean completed) {
		if (completed) {
			// The content must be a TemporaryDisableDataSettingsPopup, or the cast throws
			// ClassCastException.
			TemporaryDisableDataSettingsPopup.onSettingsConfirmed((TemporaryDisableDataSettingsPopup) content);
		}
		super.dismissOnBack(completed);
	}

}
