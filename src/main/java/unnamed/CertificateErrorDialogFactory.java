/*
 * Builds the warning dialog shown for a certificate error. It lists one row per error flag. Allow
 * calls handler.proceed, Cancel calls handler.cancel, and the neutral Details button opens a
 * second dialog showing the certificate. That second dialog is tracked in currentDialog, so
 * dismissing the warning also closes it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

public final class CertificateErrorDialogFactory implements ConfirmPrompt {
	final SslDecisionCallback handler;
	final SslError error;
	/**
	 * The open certificate-details dialog, or null; set when Details opens one and cleared by that
	 * dialog's dismiss listener.
	 */
	OperaDialog currentDialog;

	public CertificateErrorDialogFactory(SslDecisionCallback handler, SslError error) {
		this.handler = handler;
		this.error = error;
	}

	/**
	 * Inflates one row without attaching it, sets its text, then appends it, so rows stack in the
	 * order of the calls.
	 */
	static void addErrorRow(LayoutInflater inflater, ViewGroup parent, int errorRes) {
		TextView errorRow = (TextView) inflater.inflate(R.layout.certificate_error_item, parent, false);
		errorRow.setText(errorRes);
		parent.addView(errorRow);
	}

	@Override
	public DialogHost createDialog(final Context context, Tab tab) {
		// Dismissing the warning also dismisses a details dialog still open above it.
		OperaDialog dialog = new OperaDialog(context) {
			@Override
			public void dismiss() {
				super.dismiss();
				if(currentDialog != null) {
					currentDialog.dismiss();
				}
			}
		};
		dialog.setCanceledOnTouchOutside(false);

		dialog.setCustomView(new CustomViewInflater() {
			@Override
			public void inflateInto(OperaDialog dialog, LayoutInflater inflater, ViewGroup parent) {
				ViewGroup errBox = (ViewGroup) inflater.inflate(R.layout.certificate_error, parent, false);
				parent.addView(errBox);

				// With a null error the box stays empty, and not even the fallback row is added.
				if(error != null) {
					// Flags are tested in this fixed order, so rows appear in it; by SslError's
					// constants 3 is untrusted, 2 id mismatch, 1 expired, 0 not yet valid, 4 date
					// invalid and 5 invalid.
					if(error.hasError(3)) {addErrorRow(inflater, errBox, R.string.certificate_error_untrusted);}
					if(error.hasError(2)) {addErrorRow(inflater, errBox, R.string.certificate_error_id_mismatch);}
					if(error.hasError(1)) {addErrorRow(inflater, errBox, R.string.certificate_error_expired);}
					if(error.hasError(0)) {addErrorRow(inflater, errBox, R.string.certificate_error_not_yet_valid);}
					if(error.hasError(4)) {addErrorRow(inflater, errBox, R.string.certificate_error_date_invalid);}
					if(error.hasError(5)) {addErrorRow(inflater, errBox, R.string.certificate_error_invalid);}

					// Unknown error.
					if(errBox.getChildCount() == 0) {
						addErrorRow(inflater, errBox, R.string.certificate_error_unknown);
					}
				}
			}
		});
		DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other
				// value, the Details button, opens the certificate view and leaves the warning
				// open.
				if(which == -1) { // Allow.
					dialog.dismiss();
					handler.proceed();
				} else if(which == -2) {
					dialog.dismiss();
					CertificateErrorDialogFactory.this.cancel();
				} else { // Info.
					final SslCertificate certificate = error.getCertificate();
					OperaDialog dialog2 = new OperaDialog(context);
					dialog2.setTitle(R.string.certificate_view_certificate);
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.setCustomView(new CertificateContent(certificate));
					dialog2.setPositiveButton(R.string.ok_button, new DismissOnClickListener());
					dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							currentDialog = null;
						}
					});
					// Recorded so the warning's dismiss override can close this dialog too; its
					// dismiss listener clears the field again.
					currentDialog = dialog2;
					dialog2.showWhenReady();
				}
			}
		};
		dialog.setTitle(R.string.certificate_warning_title);
		dialog.setPositiveButton(R.string.certificate_allow, o);
		dialog.setNegativeButton(R.string.cancel, o);

		// The neutral button is set through its field with a resolved string, not a resource id as
		// the other two are.
		String neutralLabel = dialog.getContext().getString(R.string.certificate_error_details);
		dialog.neutralButton.setButton(neutralLabel, o);

		return dialog;
	}

	@Override
	public void cancel() {
		handler.cancel();
	}
}
