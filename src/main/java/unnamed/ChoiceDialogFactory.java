/*
 * Builds a two-button dialog from resource ids and reports the outcome to one listener as ACCEPT,
 * DECLINE or CANCEL.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class ChoiceDialogFactory implements ConfirmPrompt {
	private final int titleRes;
	private final int messageRes;
	private final int positiveRes;
	private final int negativeRes;
	public final DialogResultListener listener;

	public ChoiceDialogFactory(int titleRes, int messageRes, int positiveRes, int negativeRes, DialogResultListener listener) {
		this.titleRes = titleRes;
		this.messageRes = messageRes;
		this.positiveRes = positiveRes;
		this.negativeRes = negativeRes;
		this.listener = listener;
	}

	@Override
	public DialogHost createDialog(Context context, Tab tab) {
		OperaDialog dialog = new OperaDialog(context);
		// A title id of 0 means the dialog gets no title.
		if(titleRes != 0) {
			dialog.setTitle(titleRes);
		}
		dialog.setMessage(messageRes);
		dialog.setCanceledOnTouchOutside(false);

		DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// -1 is BUTTON_POSITIVE; any other button, here the negative one, counts as
				// DECLINE. The listener hears the result before the dialog is dismissed.
				listener.onChoice(which == -1? ChoiceResult.ACCEPT : ChoiceResult.DECLINE);
				dialog.dismiss();
			}
		};
		dialog.setPositiveButton(positiveRes, o);
		dialog.setNegativeButton(negativeRes, o);

		return dialog;
	}

	@Override
	public void cancel() {
		// Reports CANCEL, which stays distinct from a negative press, which reports DECLINE.
		listener.onChoice(ChoiceResult.CANCEL);
	}
}
