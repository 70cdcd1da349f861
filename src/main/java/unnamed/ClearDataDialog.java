/*
 * Builds a confirmation dialog for clearing saved-data statistics. One listener serves both
 * buttons, and only the positive button clears the data. It does so through
 * DataSavingsFragment.clearSavedData, passing the clear button found in the hosting activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public final class ClearDataDialog extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int buttonId) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so cancel (-2) skips clearing.
                if (buttonId == -1) {
                    View clearButton = ClearDataDialog.this.getActivity().findViewById(R.id.data_usage_clear_data);
                    DataSavingsFragment.clearSavedData(clearButton);
                }
                // Runs for either button, so the dialog closes whether or not data was cleared.
                dialog.dismiss();
            }
        };
        OperaDialog dialog = new OperaDialog(getActivity());
        dialog.setMessage(R.string.data_saved_clear_warning);
        dialog.setPositiveButton(R.string.clear_data_clear_button, onClickListener);
        dialog.setNegativeButton(R.string.cancel_button, onClickListener);
        return dialog;
    }
}
