/*
 * Confirmation dialog that shows a message formatted with the request code and runs a callback
 * when the positive button is pressed. newInstance stores both values in fields and also copies
 * the code into the arguments bundle.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

public final class ConfirmDialogFragment extends OperaDialogFragment {
    Runnable callback;
    private int requestCode;

    static ConfirmDialogFragment newInstance(Runnable callback, int requestCode) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.callback = callback;
        fragment.requestCode = requestCode;
        Bundle args = new Bundle();
        // Saved in the arguments so that onCreateDialog can recover the code when the fragment is
        // rebuilt from them.
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // -1 is DialogInterface.BUTTON_POSITIVE; the negative button only dismisses the
                // dialog.
                if (which == -1 && callback != null) {
                    callback.run();
                }
            }
        };
        Bundle args = getArguments();
        if (args != null) {
            // The field value is kept as the default if the key is missing.
            requestCode = args.getInt("requestCode", requestCode);
        }
        Context context = getActivity();
        OperaDialog dialog = new OperaDialog(context);
        Resources resources = context.getResources();
        dialog.setMessage(resources.getString(2131296341, java.lang.Integer.valueOf(requestCode)));
        dialog.setPositiveButton(2131296257, onClickListener);
        dialog.setNegativeButton(2131296355, onClickListener);
        return dialog;
    }
}
