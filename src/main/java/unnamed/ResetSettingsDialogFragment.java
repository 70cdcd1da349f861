/*
 * Dialog fragment that builds a ResetSettingsDialog with the StatusButton it was given.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.opera.android.settings.StatusButton;

public final class ResetSettingsDialogFragment extends BaseDialogFragment {
    private StatusButton statusButton;

    /**
     * Sets the StatusButton directly on the field; the dialog shows the new installation id on it
     * when it is not null.
     */
    static ResetSettingsDialogFragment newInstance(StatusButton statusButton) {
        ResetSettingsDialogFragment resetSettingsDialogFragment = new ResetSettingsDialogFragment();
        resetSettingsDialogFragment.statusButton = statusButton;
        return resetSettingsDialogFragment;
    }

    @Override

    public final Dialog onCreateDialog(Bundle bundle) {
        // The byte argument only picks the package-level constructor.
        return new ResetSettingsDialog(getContext(), this.statusButton, (byte) 0);
    }
}
