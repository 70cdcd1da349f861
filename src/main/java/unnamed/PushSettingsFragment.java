/*
 * Settings screen for Facebook notifications. onCreateView adds the panel, sends clicks on its
 * covering layout to onClick and sets up the switch. It also registers PushStateListener so state
 * events refresh the switch; onDestroyView unregisters it. Toggling the switch turns
 * FacebookNotificationBar on or off and refreshes the switch. A layout click that did not come
 * from a toggle may open the login dialog.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ExtraClickFrameLayout;

public final class PushSettingsFragment extends SwitchSettingsFragment implements View.OnClickListener {
    private final PushStateListener listener;
    // Set when the switch itself was toggled, so the click that follows is not handled again.
    private boolean pendingClick;

    public PushSettingsFragment() {
        super(R.string.settings_facebook_notifications_title);
        this.listener = new PushStateListener(this, (byte) 0);
    }

    public static PushSettingsFragment newInstance() {
        return new PushSettingsFragment();
    }

    final void refreshSwitch() {
        AppContext.getSettings();
        boolean loggedIn = FacebookPushManager.isLoggedIn();
        boolean signedIn = SyncManager.isLoggedIn();
        // Enabled when logged in to Facebook, or while the bar is on so it can still be turned
        // off. Clickable only when signed in to sync.
        this.switchButton.setEnabled(loggedIn || FacebookNotificationBar.isEnabled());
        this.switchButton.setClickable(signedIn);
        this.switchButton.setChecked(FacebookNotificationBar.isEnabled());
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the register call in onCreateView, so the listener stops refreshing once the
        // view is gone.
        EventBus.unregister(this.listener);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.facebook_notification_settings_panel, this.container);
        this.switchButton.setTitle(R.string.settings_facebook_notifications_title);
        this.switchButton.setSubtitle(R.string.settings_facebook_notifications_summary);
        ExtraClickFrameLayout extraClickFrameLayout = (ExtraClickFrameLayout) view.findViewById(R.id.fake_clickable_layout);
        // Clicks on fake_clickable_layout are sent to this fragment's onClick.
        extraClickFrameLayout.extraClickListener = this;
        refreshSwitch();
        EventBus.register(this.listener);
        return view;
    }

    @Override
    protected final void applyColorFilter(View view, ColorFilter colorFilter) {
        FacebookNotificationBar.applyFilterToView(view, colorFilter);
    }

    @Override
    protected final void onToggled(boolean checked) {
        AppServices.getFacebookNotificationBar().setEnabled(checked);
        refreshSwitch();
        this.pendingClick = true;
    }

    public final void onClick(View view) {
        if (view.getId() == R.id.fake_clickable_layout) {
            if (this.pendingClick) {
                // Clears the flag set by onToggled, so only that one click is skipped.
                this.pendingClick = false;
            } else {
                AppContext.getSettings();
                // Shows the dialog when the switch cannot change anything.
                if (!FacebookPushManager.isLoggedIn() && !FacebookNotificationBar.isEnabled()) {
                    NotificationSettingsFragment.showLoginDialog(getActivity(), false, true);
                }
            }
        }
    }
}
