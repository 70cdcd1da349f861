/*
 * Event-bus subscriber that refreshes a notification settings fragment. It refreshes visibility
 * when a notification setting key changes, the enabled state when the notification status changes,
 * and both when the registration changes.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class NotificationEventListener
{
    final NotificationSettingsFragment fragment;

    NotificationEventListener(NotificationSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @EventSubscriber
    public void onSettingChanged(KeyValuePair3 setting) {
        // Changes to other settings keys are ignored.
        if (SettingsManager.NOTIFICATION_KEYS.contains(setting.key)) {
            fragment.refreshVisibility();
        }
    }

    @EventSubscriber
    public void onStatusChanged(FacebookNotificationsEvent event) {
        fragment.refreshEnabledState();
    }

    @EventSubscriber
    public void onSessionChanged(RegistrationEvent event) {
        fragment.refreshVisibility();
        fragment.refreshEnabledState();
    }
}
