/*
 * Builds the cricket notifications screen: a back button, a switch bound to the CricketBarPrefs
 * from the ContentHub settings, and two title-and-subtitle rows. Toggling the switch stores the
 * new state and posts an EnabledHolder event. One row opens settings through the host
 * BrowserActivity and the other pushes a FixturesFragment. Every creation of the view also posts a
 * SizeHolder event for HubAction.CRICKET_NOTIFICATIONS.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.content.Context;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;

public final class CricketNotificationsFragment extends CricketBaseFragment {
    private View notificationsRow;
    private SwitchCompat notificationSwitch;
    private View settingsRow;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(2130903213, container, false);
        view.findViewById(2131755395).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Navigator.back(CricketNotificationsFragment.this);
            }
        });
        this.notificationSwitch = (SwitchCompat) view.findViewById(2131755520);
        this.notificationsRow = view.findViewById(2131755608);
        this.settingsRow = view.findViewById(2131755607);
        // Final because the switch listener below captures it and writes to it on each toggle.
        final CricketBarPrefs barPrefs = ContentHub.get(getContext()).getSettings().getCricketBarPrefs();
        // The listener is cleared before setChecked, so setting the stored state does not fire the
        // old listener and write back or post an event.
        this.notificationSwitch.setOnCheckedChangeListener(null);
        this.notificationSwitch.setChecked(barPrefs.isEnabled());
        this.notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                barPrefs.setEnabled(isChecked);
                // The event carries the new state, posted after the preference is saved.
                AppUtils.postEvent(buttonView.getContext(), new EnabledHolder(isChecked));
            }
        });
        // Resources come from a view of the inflated layout, before the row strings are read
        // below.
        Resources resources = this.settingsRow.getResources();
        // The cast requires the hosting activity to be a BrowserActivity; any other host fails
        // with a ClassCastException on tap.
        this.settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((BrowserActivity) getActivity()).openSettings();
            }
        });
        setRowText(this.settingsRow, resources.getString(2131297564), resources.getString(2131297565));
        this.notificationsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context context = CricketNotificationsFragment.this.getContext();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The transaction is prepared before the fragment is pushed under the
                // "CricketNotificationsSettings" tag.
                Navigator.prepare(transaction, context);
                Navigator.pushFragment(context, transaction, new FixturesFragment(), "CricketNotificationsSettings");
            }
        });
        setRowText(this.notificationsRow, resources.getString(2131297562), resources.getString(2131297563));
        // Posted on every onCreateView, so recreating the view posts it again.
        AppUtils.postEvent(getContext(), new SizeHolder(HubAction.CRICKET_NOTIFICATIONS));
        return view;
    }

    /**
     * Both rows share one layout shape, so the same child ids hold the title and the subtitle in
     * each.
     */
    private static void setRowText(View row, String title, String subtitle) {
        ((TextView) row.findViewById(2131755420)).setText(title);
        ((TextView) row.findViewById(2131755610)).setText(subtitle);
    }
}
