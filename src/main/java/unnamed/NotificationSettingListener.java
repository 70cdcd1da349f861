/*
 * Subscribes to the event bus and forwards changes of notification-related settings to its owning
 * NotificationSettingObserver.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class NotificationSettingListener {

    final NotificationSettingObserver owner;

    private NotificationSettingListener(NotificationSettingObserver owner) {
        this.owner = owner;
    }

    NotificationSettingListener(NotificationSettingObserver owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onEvent(final KeyValuePair3 event) {
        // Events for keys outside SettingsManager.NOTIFICATION_KEYS are ignored, and matching ones
        // trigger owner.onSettingChanged.
        if (SettingsManager.NOTIFICATION_KEYS.contains(event.key)) {
            NotificationSettingObserver.isNotificationsEnabled(this.owner.settings);
            this.owner.onSettingChanged();
        }
    }
}
