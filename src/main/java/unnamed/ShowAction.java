package unnamed;

import android.content.DialogInterface;

/**
 * Shows an OperaDialog when its turn in the queue comes and lets the queue go on once the dialog
 * is dismissed.
 */
final class ShowAction implements DialogPrompt, DialogInterface.OnDismissListener {
    final OperaDialog dialog;
    final ShowRequest queue;
    private DialogInterface.OnDismissListener ownListener;

    ShowAction(OperaDialog dialog, ShowRequest queue) {
        this.dialog = dialog;
        this.queue = queue;
    }

    @Override
    public void show() {
        this.ownListener = this.dialog.getOnDismissListener();
        this.dialog.setOnDismissListener(this);
        this.dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.ownListener != null) {
            this.ownListener.onDismiss(dialogInterface);
        }
        this.queue.onFinished(this);
    }
}
