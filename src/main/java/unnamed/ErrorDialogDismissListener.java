/*
 * Click handler that ErrorDialogViewInflater attaches to the close button; each click dismisses
 * the dialog it was built with.
 */
package unnamed;

import android.view.View;

final class ErrorDialogDismissListener implements View.OnClickListener {
    final ErrorDialogViewInflater inflater;
    final OperaDialog dialog;

    ErrorDialogDismissListener(ErrorDialogViewInflater inflater, OperaDialog dialog) {
        this.inflater = inflater;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
