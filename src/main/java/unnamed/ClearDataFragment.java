package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.opera.android.settings.StatusButton;

/**
 * Dialog fragment that wraps ClearBrowsingDataDialog. The installation-ID button passes straight through
 * so the dialog can update it.
 */
public final class ClearDataFragment extends BaseDialogFragment {
    private StatusButton button;

    static ClearDataFragment newInstance(StatusButton button) {
        ClearDataFragment fragment = new ClearDataFragment();
        fragment.button = button;
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment recreated by the system has no button yet: it takes the recreated screen's.
        if (this.button == null) {
            this.button = (StatusButton) getActivity().findViewById(2131755204);
        }
        return new ClearBrowsingDataDialog(getActivity(), this.button, (byte) 0);
    }
}
