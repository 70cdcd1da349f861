/*
 * Bus subscriber that refreshes its settings fragment. Network events redo both visibility and
 * enabled state, state changes redo the enabled state, and setting changes redo visibility only
 * for notification keys.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class SettingsEventHandler {
    private final NotificationSettingsFragment owner;

    SettingsEventHandler(NotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Subscribe
    public void onPrefsRefresh(NetworkStateEvent event) {
        owner.updateVisibility();
        owner.updateEnabledState();
    }

    @Subscribe
    public void onStateChanged(StateChangedEvent event) {
        owner.updateEnabledState();
    }

    @Subscribe
    public void onSettingChanged(SettingChangedEvent event) {
        if (SettingsManager.NOTIFICATION_KEYS.contains(event.key)) {
            owner.updateVisibility();
        }
    }
}
