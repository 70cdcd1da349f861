/*
 * Message dialog for the image mode switch warning. After the base binding, it replaces the title,
 * the description and one more label with either the regular text or the "too many" text, chosen
 * by emphasized.
 */
package unnamed;

import android.widget.TextView;

public final class ToggleMessageDialog extends MessageDialogFactory {
	private final boolean emphasized;

	public ToggleMessageDialog(NavigationTarget target, String title, String message, boolean emphasized) {
		super(target, title, message, (byte) 0);
		this.emphasized = emphasized;
	}

	@Override
	public void bindContent(OperaDialog dialog) {
		// super must run first, since it sets the title that the next line replaces.
		super.bindContent(dialog);
		dialog.setTitle(emphasized? R.string.switch_too_many_image_mode_warning_title
				: R.string.switch_image_mode_warning_title);
		((TextView) dialog.findViewById(R.id.description)).setText(emphasized?
				R.string.switch_too_many_image_mode_warning_message
				: R.string.switch_image_mode_warning_message);
		((TextView) dialog.findViewById(R.bool.opera_dialog_neutral_button)).setText(emphasized?
				R.string.switch_too_many_image_mode_warning_cancel
				: R.string.switch_image_mode_warning_cancel);
	}
}
