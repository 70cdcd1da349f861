/*
 * Shows a dialog naming the host of a stored referrer URL and posts how it was closed to the event
 * bus as a gesture event. Accepting also posts a request to open the full referrer in a new tab.
 * The referrer is kept in the fragment arguments, so it is still there when the dialog is
 * recreated.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks the user if they wish to revive an expired download. The download is defined by a URL,
 * typically a referrer.
 */
public final class ExpiredDownloadDialog extends BaseDialogFragment
		implements DialogInterface.OnClickListener {

    /**
     * Set to true when the back button is pressed, false otherwise.
     */
	boolean backPressed;

	private String getReferrer() {
		return getArguments().getString("referrer");
	}

	static ExpiredDownloadDialog newInstance(String referrer) {
		ExpiredDownloadDialog dialog = new ExpiredDownloadDialog();
		Bundle args = new Bundle();
		args.putString("referrer", referrer);
		dialog.setArguments(args);
		return dialog;
	}

	private static void reportResult(GestureEvent action) {
		EventBus.post(new GestureEventHolder(action));
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final String referrer = getReferrer();
		// Only the host goes into the message; Uri.getHost returns null for a string that has no
		// host part.
		String host = Uri.parse(referrer).getHost();
		// report when the back button is pressed
		AppDialog dialog = new AppDialog(getActivity()) {
			@Override
			public final void onBackPressed() {
				// Set before the default handling cancels the dialog, so onCancel can tell a back
				// press apart from other kinds of cancel.
				backPressed = true;
				super.onBackPressed();
			}
		};
		dialog.setTitle(2131296517);
		String text = getActivity().getString(2131296516, host);
		dialog.setMessage(AppUtils.toSpanned(text));
		dialog.setPositiveButton(2131296515, this);
		dialog.setNegativeButton(2131296355, this);
		return dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		reportResult(backPressed ? GestureEvent.BACK_PRESSED : GestureEvent.CANCELLED);
		super.onCancel(dialog);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any button other than the positive one is reported as a decline.
		if (which == Dialog.BUTTON_POSITIVE) {
			NavigationRequestBuilder request = NavigationRequest.forUrl(getReferrer());
			request.openMode = HubItemTarget.NEW_TAB;
			request.source = NavigationSource.ExpiredDownloadRevival;
			EventBus.post(request.build());
            reportResult(GestureEvent.ACCEPTED);
        } else {
            reportResult(GestureEvent.DECLINED);
        }
    }

}
