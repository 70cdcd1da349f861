/*
 * Builds a dialog with a title, a message and a single OK button that only dismisses it; there is
 * no listener, so cancel does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class InfoDialogFactory implements ConfirmPrompt {
	private final int titleRes;
	private final int messageRes;

	public InfoDialogFactory(int titleRes, int messageRes) {
		this.titleRes = titleRes;
		this.messageRes = messageRes;
	}

	@Override
	public DialogHost createDialog(Context context, Tab tab) {
		OperaDialog dialog = new OperaDialog(context);
		// Unlike ChoiceDialogFactory, a title id of 0 is not skipped here.
		dialog.setTitle(titleRes);
		dialog.setMessage(messageRes);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	@Override
	public void cancel() {}
}
