package unnamed;

import android.view.View;

final class ErrorDialogDismissListener implements View.OnClickListener {
    final ErrorDialogViewInflater inflater;
    final AppDialog dialog;

    ErrorDialogDismissListener(ErrorDialogViewInflater inflater, AppDialog dialog) {
        this.inflater = inflater;
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog; login state is not touched.
     */
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
