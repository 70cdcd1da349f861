package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Shows the sheet manager's dialogs one at a time and tells its listener when the shown one is
 * dismissed.
 */
public final class DialogPresenter {
    private final DialogQueueListener listener;
    private final DialogRequestHandler requestHandler;
    private DialogHost showing;

    public DialogPresenter(DialogQueueListener listener, DialogRequestHandler requestHandler) {
        this.listener = listener;
        this.requestHandler = requestHandler;
    }

    public boolean isShowing() {
        return showing != null;
    }

    public void show(final DialogHost dialog, ConfirmPrompt creator) {
        final DialogInterface.OnDismissListener ownListener = dialog.getOnDismissListener();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissed) {
                if (ownListener != null) {
                    ownListener.onDismiss(dismissed);
                }
                if (showing == dialog) {
                    showing = null;
                }
                listener.onDialogFinished(dialog);
            }
        });
        showing = dialog;
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).show();
        } else {
            requestHandler.show(dialog);
        }
    }
}
