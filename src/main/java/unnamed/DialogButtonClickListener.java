/*
 * Turns a click on a button view into a dialog click, passing the dialog and the button code, but
 * only while the dialog is showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
    final OperaDialog dialog;
    private final DialogInterface.OnClickListener listener;
    private final int which;

    public DialogButtonClickListener(OperaDialog dialog, int which, DialogInterface.OnClickListener dialogInterfaceOnClickListener) {
        this.dialog = dialog;
        this.which = which;
        this.listener = dialogInterfaceOnClickListener;
    }

    @Override
    public final void onClick(View view) {
        // Clicks that arrive after dismissal are dropped. The listener is called without a null
        // check, so a clickable button needs a non-null listener.
        if (this.dialog.isShowing()) {
            this.listener.onClick(this.dialog, this.which);
        }
    }
}
