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
        return new ClearBrowsingDataDialog(getActivity(), this.button, (byte) 0);
    }
}
