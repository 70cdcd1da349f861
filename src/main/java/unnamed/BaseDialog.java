/*
 * Adapts a fragment-based dialog to the DialogInterface style of cancel and dismiss listeners.
 * show builds the fragment through the subclass's createDialog, links it back to this object and
 * hands an add transaction to the given host. cancel notifies the cancel listener and then runs
 * dismiss, which removes the fragment and drops the reference. The dialog field is null before
 * show and after dismiss, so a second dismiss does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog implements CancelEventTarget, DialogHost {
    protected final Context host;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    protected BackHandlingFragment dialog;

    public BaseDialog(Context host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        // The listener is null until setOnDismissListener is called, and it receives this object
        // rather than the fragment.
        if (dismissListener != null)
            dismissListener.onDismiss(this);
    }

    public void show(FragmentHost host){
        dialog = createDialog();
        dialog.backCallback = this;
        dialog.isInline = true;
        FragmentTransitionBuilder builder
                = FragmentTransitionOptions.builder(dialog);
        builder.transition = TransitionMode.ADD;
        builder.transitStyle = 4097; // FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        builder.allowStateLoss = true;
        host.show(builder.build());
    }



    public abstract void prepareDialog();

    public abstract BackHandlingFragment createDialog();


    @Override
    public void cancel() {
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
        // The cancel listener runs before the fragment is removed, so it still sees the dialog
        // field set.
        dismiss();
    }

    @Override
    public final DialogInterface.OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            // When the fragment's backRequested flag is set, it is not told to dismiss again, but
            // the reference is still cleared.
            if(!dialog.backRequested){
                dialog.dismissFragment();
            }
            dialog = null;
        }
    }

    @Override
    public final DialogInterface.OnCancelListener getOnCancelListener() {
        return cancelListener;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

}
