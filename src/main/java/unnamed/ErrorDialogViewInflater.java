/*
 * Adds a single confirm button to a dialog and wires it to dismiss that dialog; SyncEventHandler
 * uses it for the sign-in success dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

final class ErrorDialogViewInflater implements CustomViewInflater {
    final SyncLoginFragment fragment;

    ErrorDialogViewInflater(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void inflateInto(OperaDialog dialog, LayoutInflater inflater, ViewGroup target) {
        // The button layout is inflated into the target's grandparent, and the button is looked up
        // there, so the target needs two view ancestors.
        ViewGroup parent = (ViewGroup) target.getParent().getParent();
        inflater.inflate(R.layout.alert_dialog_confirm_menu, parent, true);
        ((TextView) parent.findViewById(R.id.close_dialog_button)).setText(R.string.ok_button);
        parent.findViewById(R.id.close_dialog_button).setOnClickListener(new ErrorDialogDismissListener(this, dialog));
    }
}
