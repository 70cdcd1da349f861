/*
 * Shows switches for news, app and Facebook push notifications and keeps them in step with login
 * state and settings. onCreateView finds the views and applies state through updateVisibility and
 * updateEnabledState. It then attaches listeners that write settings, toggle the push manager or
 * open sub-screens. Both update methods run again on each resume and from SettingsEventHandler,
 * which is registered only while resumed. Header clicks ask for a Facebook login when one is
 * needed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ExtraClickFrameLayout;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

/**
 * Settings screen for news, app and Facebook notifications. View fields are set in onCreateView and cleared
 * in onDestroyView, so every method that touches them runs only while the view exists.
 */
public final class NotificationSettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The first three views are shown or hidden by updateVisibility.
     */
    private SwitchButton newsSwitch;
    private SwitchButton appSwitch;
    private StatusButton permissionStatusButton;

    /**
     * These views, with the push switch, link and status button, are toggled together by
     * updateEnabledState according to sync login.
     */
    private View newsSection;
    private View appSection;
    private SwitchButton pushSwitch;
    private View facebookLink;
    private StatusButton pushStatusButton;

    /**
     * One handler lives for the fragment's lifetime, so the same object is registered and
     * unregistered.
     */
    private final SettingsEventHandler eventHandler = new SettingsEventHandler(this);

    /**
     * One listener serves both buttons. It dismisses on either and acts only on the positive one,
     * enabling only the features flagged true.
     */
    static void showLoginDialog(
            Context context, final boolean speedDialEnabled, final boolean feedEnabled) {
        final FacebookLoginListener listener = new FacebookLoginListener(speedDialEnabled, feedEnabled);
        final AppDialog dialog = new AppDialog(context);
        dialog.setMessage(R.string.facebook_enable_notifications_dialog);
        dialog.setPositiveButton(R.string.facebook_login_button, listener);
        dialog.setNegativeButton(R.string.cancel_button, listener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showWhenReady();
    }

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    public NotificationSettingsFragment() {
        super(2131296768);
    }

    @Override
    public void onDestroyView() {
        // References are dropped before super, and no update method may run again until
        // onCreateView binds new views.
        newsSwitch = null;
        appSwitch = null;
        permissionStatusButton = null;
        newsSection = null;
        appSection = null;
        pushSwitch = null;
        facebookLink = null;
        pushStatusButton = null;

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);

        // The switches go into contentContainer, which the base class's onCreateView, called just
        // above, provides.
        inflater.inflate(R.layout.engagement_notifications_settings_switches, contentContainer);

        newsSwitch = (SwitchButton) root.findViewById(R.id.news_notification_switch);
        appSwitch = (SwitchButton) root.findViewById(R.id.opera_notification_switch);
        permissionStatusButton = (StatusButton) root.findViewById(R.id.engagement_settings_permission);

        newsSection = root.findViewById(R.id.engagement_section_news);
        appSection = root.findViewById(2131755830);
        pushSwitch = (SwitchButton) root.findViewById(R.id.facebook_push_switch);
        pushStatusButton = (StatusButton) root.findViewById(R.id.facebook_push_notification_features);
        facebookLink = root.findViewById(R.id.facebook_push_text);
        facebookLink.setOnClickListener(this);

        // State is applied before any listener is attached.
        updateVisibility();
        updateEnabledState();

        // The news and app switches each write their checked state to their own settings key.
        newsSwitch.listener = new SwitchListener() {
            @Override
            public void onSwitchClick(SwitchButton sender) {
                AppEnvironment.getSettingsManager().putBoolean("news_notifications", sender.isChecked());
            }
        };

        appSwitch.listener = new SwitchListener() {
            @Override
            public void onSwitchClick(SwitchButton sender) {
                AppEnvironment.getSettingsManager().putBoolean("opera_notifications", sender.isChecked());
            }
        };

        // Opens the news bar settings screen, added over this one.
        permissionStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FragmentTransitionBuilder builder =
                        FragmentTransitionOptions.builder(NewsBarSettingsFragment.newInstance());
                builder.transition = TransitionMode.ADD;
                // Fade transition
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
            }
        });

        // The push switch drives the push manager directly rather than a settings key.
        pushSwitch.listener = new SwitchListener() {
            @Override
            public void onSwitchClick(SwitchButton sender) {
                final boolean enable = sender.isChecked();
                AppContext.getFacebookPushManager().setEnabled(enable);
            }
        };

        // Header clicks are routed to onClick through extraClickListener; the cast requires the
        // header to be an ExtraClickFrameLayout.
        final View header = root.findViewById(R.id.engagement_section_speed_dial_header);
        ((ExtraClickFrameLayout) header).extraClickListener = this;

        // Opens push settings the same way the permission button opens news bar settings.
        pushStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FragmentTransitionBuilder builder =
                        FragmentTransitionOptions.builder(PushSettingsFragment.newInstance());
                builder.transition = TransitionMode.ADD;
                // Fade transition
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
            }
        });

        final View feedHeader = root.findViewById(R.id.engagement_section_news_header);
        ((ExtraClickFrameLayout) feedHeader).extraClickListener = this;

        return root;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        // Opens the Facebook push notification settings page as a foreground navigation, as the
        // login listener does for the main site.
        if (viewId == R.id.facebook_push_text) {
            final NavigationRequestBuilder builder =
                    NavigationRequest.forUrl("https://m.facebook.com/settings/notifications/push");
            builder.source = NavigationSource.UiLink;
            final NavigationRequestBuilder foregroundBuilder = builder.setForeground(true);
            foregroundBuilder.browserMode = BrowserModeChoice.DEFAULT;
            EventBus.post(foregroundBuilder.build());
            EventBus.post(new ResetEvent((byte) 0));
        } else if (viewId == R.id.engagement_section_speed_dial_header
                || viewId == R.id.engagement_section_news_header) {
            AppContext.getFacebookPushManager();
            // No prompt is needed when logged into Facebook, or, for the news header only, when
            // the notification bar is already enabled.
            final boolean isFacebookLoggedIn = FacebookPushManager.isLoggedIn();
            if (isFacebookLoggedIn || (viewId == R.id.engagement_section_news_header &&
                    FacebookNotificationBar.isEnabled())) {
                // The header's own click goes ahead.
            } else if (viewId == R.id.engagement_section_speed_dial_header) {
                // The speed-dial header asks to enable push, and the news header asks to enable
                // the notification bar.
                showLoginDialog(getContext(), true, false);
            } else {
                showLoginDialog(getContext(), false, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are only received between onResume and onPause, so state is refreshed here to pick up
        // changes made while unregistered.
        EventBus.register(eventHandler);
        updateVisibility();
        updateEnabledState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, no bus event reaches the update methods until the next onResume.
        EventBus.unregister(eventHandler);
    }

    final void updateVisibility() {
        final boolean isLoggedIn = SyncManager.isLoggedIn();

        final boolean isServerEnabled = AppboyManager.isServerEnabled();
        final SettingsManager manager = AppEnvironment.getSettingsManager();
        final boolean isNewsSettingFeatureAvailable =
                AppEnvironment.getFeatureManager().getSource() != NewsSource.None;
        final boolean isNewsFeedShown =
                isNewsSettingFeatureAvailable
                        && AppEnvironment.getFeatureManager().getSource() == NewsSource.NewsFeed;

        // Hidden when there is no news source, or when the server is off and the source is not
        // NewsFeed; NewsFeed with the server off still shows the switch.
        if (!isNewsSettingFeatureAvailable || (!isServerEnabled && !isNewsFeedShown)) {
            newsSwitch.setVisibility(View.GONE);
        } else {
            newsSwitch.setVisibility(View.VISIBLE);
            newsSwitch.setChecked(manager.isNewsNotificationsEnabled());
        }

        // The app switch needs both sync login and an enabled server.
        if (isLoggedIn && isServerEnabled) {
            appSwitch.setVisibility(View.VISIBLE);
            appSwitch.setChecked(manager.getBoolean("opera_notifications"));
        } else {
            appSwitch.setVisibility(View.GONE);
        }

        if (AppUtils.isNewsBarAvailable()) {
            permissionStatusButton.setVisibility(View.VISIBLE);
        } else {
            permissionStatusButton.setVisibility(View.GONE);
        }
    }

    final void updateEnabledState() {
        final boolean isLoggedIn = SyncManager.isLoggedIn();
        // One visibility value covers all five views, so signing out of sync hides them together.
        final int vis = isLoggedIn ? View.VISIBLE : View.GONE;

        newsSection.setVisibility(vis);
        appSection.setVisibility(vis);
        pushSwitch.setVisibility(vis);
        facebookLink.setVisibility(vis);
        pushStatusButton.setVisibility(vis);

        // Hidden views keep their previous enabled, clickable and checked states.
        if (vis == View.VISIBLE) {
            AppContext.getFacebookPushManager();
            final boolean isFacebookLoggedIn = FacebookPushManager.isLoggedIn();
            AppContext.getFacebookPushManager();
            final boolean isFacebookEnabled = FacebookPushManager.isFeatureEnabled();
            // The push controls are clickable only while the push manager reports idle.
            final boolean onDemand = AppContext.getFacebookPushManager().isIdle();

            pushSwitch.setEnabled(isFacebookLoggedIn);
            pushSwitch.setClickable(onDemand);
            // Shown as on only when logged in and the feature is enabled, so a logged-out user
            // always sees it off.
            pushSwitch.setChecked(isFacebookLoggedIn && isFacebookEnabled);

            facebookLink.setEnabled(isFacebookLoggedIn);
            facebookLink.setClickable(onDemand);

            // The status button is also enabled when only the notification bar is on.
            pushStatusButton.setEnabled(isFacebookLoggedIn || FacebookNotificationBar.isEnabled());
            pushStatusButton.setClickable(onDemand);
        }
    }
}
