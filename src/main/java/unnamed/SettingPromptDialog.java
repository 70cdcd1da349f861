/*
 * Builds a grant/decline prompt whose message formats argument into a string resource, and reports
 * the answer to a LoadCallback. When both preference keys are given, a checkbox lets the answer be
 * remembered: argument is added to the string set stored under the positive or the negative key.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Set;

public final class SettingPromptDialog implements ConfirmPrompt {
	private final int titleRes;
	private final int formatRes;
	final String argument;
	final String positiveKey;
	final String negativeKey;
	final LoadCallback callback;

	public SettingPromptDialog(int titleRes, int formatRes, String argument, String positiveKey, String negativeKey, LoadCallback callback) {
		this.titleRes = titleRes;
		this.formatRes = formatRes;
		this.argument = argument;
		this.positiveKey = positiveKey;
		this.negativeKey = negativeKey;
		this.callback = callback;
	}

	@Override
	public DialogHost createDialog(Context context, Tab tab) {
		OperaDialog dialog = new OperaDialog(context);
		dialog.setTitle(context.getResources().getString(titleRes));
		dialog.setMessage(context.getResources().getString(formatRes, argument));
		dialog.setCanceledOnTouchOutside(false);

		// Both keys must be non-null; if either is missing no checkbox is shown and nothing is
		// stored.
		final boolean canRemember = positiveKey != null && negativeKey != null;
		DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// -1 is BUTTON_POSITIVE; any other button counts as negative.
				if(which == -1) {callback.onPositive();}
				else {callback.onNegative();}

				if(canRemember && ((OperaDialog) dialog).isChecked3()) {
					String addTo = (which == -1)? positiveKey : negativeKey;
					// The stored set is read, extended with argument and written back under the
					// key that matches the pressed button.
					Set<String> set = AppEnvironment.getInstance().getStringSet(addTo, false);
					set.add(argument);
					AppEnvironment.getInstance().put(addTo, set);
				}

				dialog.dismiss();
			}
		};

		dialog.setPositiveButton(R.string.permissions_grant, o);
		dialog.setNegativeButton(R.string.permissions_decline, o);
		if(canRemember) {
			dialog.setCheckBox(true, 0);
		}

		return dialog;
	}

	@Override
	public void cancel() {
		callback.onCancel();
	}
}
