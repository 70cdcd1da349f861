/*
 * Inflates a fixed settings info layout and wires its back button to Navigator.back. newInstance
 * takes no arguments, so the fragment carries no state of its own.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SettingsInfoFragment extends CricketBaseFragment {
    public static Fragment newInstance() {
        return new SettingsInfoFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(2130903223, container, false);
        view.findViewById(2131755291).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Navigator.back(SettingsInfoFragment.this);
            }
        });
        return view;
    }
}
