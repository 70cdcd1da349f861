package unnamed;

import android.content.Context;

/**
 * OperaDialog whose content a DialogContentProvider inflates when the dialog is created.
 */
public class PermissionDialog extends OperaDialog {

    public PermissionDialog(Context context) {
        super(context);
    }

    public final void setContentProvider(final DialogContentProvider provider) {
        setCustomView((dialog, inflater, group) -> provider.onCreateContent(PermissionDialog.this, inflater, group));
    }

    public final void setContentCallback(DialogContentProvider provider) {
        setContentProvider(provider);
    }

    public final void setDialogListener(DialogContentProvider provider) {
        setContentProvider(provider);
    }

    public final void setFormattedMessage(int resId, Object... args) {
        setMessageFormat(resId, args);
    }

    public final void setCheckbox(boolean checked, int textResId) {
        setCheckBox(checked, textResId);
    }

    public final void showDialog() {
        showWhenReady();
    }

    public final void display() {
        showWhenReady();
    }

    public final boolean isChecked() {
        return isChecked3();
    }
}
