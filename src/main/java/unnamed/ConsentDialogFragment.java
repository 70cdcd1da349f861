/*
 * Shows a consent dialog and turns how it closes into one call to listener.onConsentChanged.
 * Accept passes the keep-choice checkbox state and reject always passes false. Cancelling passes
 * BACK after the back key, or DISMISS otherwise, such as on a touch outside. listener must be set
 * before the dialog can close, because it is used without a null check.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

public final class ConsentDialogFragment extends DialogFragment
        implements View.OnClickListener {
    public ConsentDialogListener listener;
    boolean consentGiven;

    public ConsentDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog) {
            @Override
            public void onBackPressed() {
                // Set before super.onBackPressed(), which cancels the dialog, so onCancel sees the
                // flag and reports BACK.
                consentGiven = true;
                super.onBackPressed();
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.offers_dialog);

        final TextView messageView = (TextView) dialog.findViewById(R.id.advert_description);
        messageView.setText(getResources().getString(R.string.advert_permission_request_text, ""));

        final View acceptButton = dialog.findViewById(R.id.offers_dialog_accept);
        acceptButton.setOnClickListener(DebouncedClickListener.wrap(this));
        final View rejectButton = dialog.findViewById(R.id.offers_dialog_reject);
        rejectButton.setOnClickListener(DebouncedClickListener.wrap(this));

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Buttons close the dialog with dismiss(), which does not cancel it, so a button's choice
        // is never reported a second time here.
        listener.onConsentChanged(consentGiven ? GestureEvent.BACK : GestureEvent.DISMISS, false);
    }

    @Override
    public void onClick(View view) {
        // The checkbox is read before dismissing, but only the accept branch passes it on.
        final boolean keep = ((CheckBox) getDialog().findViewById(R.id.offers_dialog_keep_choice_checkbox)).isChecked();
        dismiss();
        switch (view.getId()) {
            case R.id.offers_dialog_accept:
                listener.onConsentChanged(GestureEvent.ACCEPT, keep);
                break;
            case R.id.offers_dialog_reject:
                listener.onConsentChanged(GestureEvent.REJECT, false);
                break;
            default:
                break;
        }
    }
}
