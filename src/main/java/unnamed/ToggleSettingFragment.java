/*
 * Settings screen for the Facebook notification bar. The switch is checked when the bar is
 * enabled. It can be used only when the user is logged in to push notifications or the bar is
 * already on, and it is clickable only while the push service is active. A StateRefreshListener is
 * registered on EventBus in onCreateView and removed in onDestroyView, so state changes refresh
 * the switch only while the view exists. A tap when the bar is off and the user is logged out
 * opens a confirm dialog instead of toggling.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ExtraClickFrameLayout;

public final class ToggleSettingFragment extends GrayscaleSwitchFragment
{
    private final StateRefreshListener listener;
    /**
     * Set after each switch change. The next container click then goes straight to the normal
     * handling, without the login check.
     */
    private boolean skipNextToggle;

    public ToggleSettingFragment() {
        super(R.string.toggle_header);
        this.listener = new StateRefreshListener(this);
    }

    public static ToggleSettingFragment newInstance()
    {
        return new ToggleSettingFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.toggle_item, this.container);

        this.switchButton.setHeader(R.string.toggle_header);
        this.switchButton.setSubHeader(R.string.toggle_sub_header);

        ((ExtraClickFrameLayout) view.findViewById(R.id.toggle_button_container)).extraClickListener = this;

        // Runs after the switch text is set and before the listener is registered, so the first
        // state is correct before any event arrives.
        refreshState();
        EventBus.register(this.listener);

        return view;
    }

    @Override
    public final void onDestroyView()
    {
        EventBus.unregister(this.listener);
        super.onDestroyView();
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getId() == R.id.toggle_button_container)
        {
            // Consumes the flag, so only one click after a switch change skips the check.
            if (skipNextToggle)
            {
                skipNextToggle = false;
            }
            else
            {
                AppServices.getPushNotificationManager();
                // With no login and the bar off, the dialog is shown and the click is not passed
                // to super, so the switch does not toggle.
                if (!PushNotificationManager.isLoggedIn() && !FacebookNotificationBar.isEnabled())
                {
                    NotificationSettingsFragment.showConfirmDialog(getActivity(), false, true);
                    return;
                }
            }
        }
        super.onClick(view);
    }

    final void refreshState()
    {
        AppServices.getPushNotificationManager();
        boolean isLoggedIn = PushNotificationManager.isLoggedIn();
        boolean isServiceActive = AppServices.getPushNotificationManager().isActive();
        // If the bar is already on, the switch stays enabled even when logged out, so the user can
        // turn it off.
        switchButton.setEnabled(isLoggedIn || FacebookNotificationBar.isEnabled());
        switchButton.setClickable(isServiceActive);
        switchButton.setChecked(FacebookNotificationBar.isEnabled());
    }

    @Override
    protected final void onSwitchChanged(boolean checked)
    {
        AppServices.getFacebookNotificationBar().setEnabled(checked);
        refreshState();
        // The flag is set after refreshState. The click that follows this change is then passed to
        // super without the login check.
        this.skipNextToggle = true;
    }

    @Override
    protected final void applyFilter(View view, ColorFilter filter)
    {
        FacebookNotificationBar bar = AppServices.getFacebookNotificationBar();
        // The bar draws its button bitmaps into a target wrapping the preview view, using the grey
        // filter.
        bar.updateButtonBitmaps(new FacebookBitmapTarget(bar, view, filter),
                view.getContext(), false, false, false, false);
    }
}
