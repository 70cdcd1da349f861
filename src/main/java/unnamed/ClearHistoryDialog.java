/*
 * Asks the user to confirm clearing the history, using a PermissionDialog with a positive and a
 * negative button. Both buttons share one click listener, which first dismisses the dialog. Only
 * the positive button clears FileHistoryManager's history, shows a success toast and pops the back
 * stack to the fragment name that was passed to newInstance.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

public final class ClearHistoryDialog extends BaseDialogFragment {
	public ClearHistoryDialog() {
	}

	public static ClearHistoryDialog newInstance(String argument) {
		ClearHistoryDialog dialog = new ClearHistoryDialog();
		Bundle args = new Bundle();
		args.putString("fragment_name", argument);

		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The name comes from the saved state when it holds one; otherwise it falls back to the
		// arguments set by newInstance.
		Bundle args = savedInstanceState;
		if (args == null || !args.containsKey("fragment_name")) {
			args = getArguments();
		}

		final String fragmentName = args.getString("fragment_name");

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int resultCode) {
				ClearHistoryDialog.this.dismiss();

				if (resultCode == DialogInterface.BUTTON_POSITIVE) {
					final HistoryManager handler = FileHistoryManager.getInstance();
					handler.clear();
					Toast.makeText(getActivity(), R.string.action_overflow_clear_history_success, Toast.LENGTH_LONG).show();
					// With flags 0, entries above the named back-stack entry are popped, and the
					// named entry itself stays.
					getFragmentManager().popBackStack(fragmentName, 0);
				}
			}
		};

		PermissionDialog dialog = new PermissionDialog(getActivity());
		dialog.setTitle(R.string.clear_browsing_data_confirmation_title);
		dialog.setMessage(R.string.clear_browsing_data_confirmation);
		dialog.setPositiveButton(R.string.clear_browsing_data_button, listener);
		dialog.setNegativeButton(R.string.alert_cancel_button, listener);

		return dialog;
	}
}
