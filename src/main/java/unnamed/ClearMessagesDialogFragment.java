/*
 * Confirmation dialog that deletes all stored news messages. newInstance puts a back-stack entry
 * name in the arguments, and that name is saved with the instance state and read back after
 * recreation. On confirm, every row at MessageContract's content URI is deleted, a toast is shown
 * and the back stack is popped to that entry.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

public final class ClearMessagesDialogFragment extends OperaDialogFragment {
	public static ClearMessagesDialogFragment newInstance(String fragmentName) {
		ClearMessagesDialogFragment fragment = new ClearMessagesDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragment_name", fragmentName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reads the name from the arguments, so getArguments must be non-null, which holds when
		// the fragment was built by newInstance.
		outState.putString("fragment_name", this.getArguments().getString("fragment_name"));
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final String name = savedInstanceState == null?this.getArguments().getString("fragment_name"):savedInstanceState.getString("fragment_name");
		// One listener serves both buttons and tells them apart by the button constant passed in.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				ClearMessagesDialogFragment.this.dismiss();
				// The negative button only dismisses.
				// Confirming clears stored news, shows a long toast and pops back to the named
				// entry.
				if(which == DialogInterface.BUTTON_POSITIVE) {
					ClearMessagesDialogFragment.this.getContext().getContentResolver().delete(MessageContract.CONTENT_URI, null, null);
					Toast.makeText(ClearMessagesDialogFragment.this.getContext(), 2131297063, Toast.LENGTH_LONG).show();
					// Flag 0 pops down to the named entry but keeps that entry on the stack.
					ClearMessagesDialogFragment.this.getFragmentManager().popBackStack(name, 0);
				}

			}
		};
		OperaDialog dialog;
		(dialog = new OperaDialog(this.getContext())).setTitle(2131297062);
		dialog.setMessage(2131297061);
		dialog.setPositiveButton(2131296274, listener);
		dialog.setNegativeButton(2131296355, listener);
		return dialog;
	}
}
