package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lets the user pick the certificates of an OBML page: several when multiSelect is set, else one.
 * Only one exists at a time (current). OK reports the checked indices; cancelling reports false.
 */
final class CertificateDialog {
    static CertificateDialog current;
    final AlertDialog dialog;
    private final boolean[] checked;
    private boolean answered;

    CertificateDialog(Context context, String[] names, boolean multiSelect, int[] selection,
            final CertificateCallback callback) {
        checked = new boolean[names.length];
        if (selection != null) {
            for (int index : selection) {
                if (index >= 0 && index < names.length) {
                    checked[index] = true;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (multiSelect) {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface d, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            });
        } else {
            builder.setSingleChoiceItems(names, firstChecked(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    java.util.Arrays.fill(checked, false);
                    checked[which] = true;
                }
            });
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                answered = true;
                callback.onResult(true, checkedIndices());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered) {
                    answered = true;
                    callback.onResult(false, null);
                }
                if (current == CertificateDialog.this) {
                    current = null;
                }
            }
        });
        dialog = builder.create();
    }

    static void dismissCurrent() {
        if (current != null) {
            current.dialog.dismiss();
            current = null;
        }
    }

    private int firstChecked() {
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                return i;
            }
        }
        return -1;
    }

    private int[] checkedIndices() {
        int count = 0;
        for (boolean c : checked) {
            if (c) {
                count++;
            }
        }
        int[] result = new int[count];
        for (int i = 0, j = 0; i < checked.length; i++) {
            if (checked[i]) {
                result[j++] = i;
            }
        }
        return result;
    }
}
