package unnamed;

import com.opera.android.settings.SettingsManager;

final class SettingsListener2 {

    final NotificationSettingObserver owner;

    private SettingsListener2(NotificationSettingObserver owner) {
        this.owner = owner;
    }

    SettingsListener2(NotificationSettingObserver owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onEvent(final KeyValuePair3 event) {
        // Only keys in NOTIFICATION_KEYS pass; each one calls onSettingChanged, even when the
        // combined enabled state is unchanged.
        if (SettingsManager.NOTIFICATION_KEYS.contains(event.key)) {
            NotificationSettingObserver owner = this.owner;
            NotificationSettingObserver.isNotificationsEnabled(this.owner.settings);
            owner.onSettingChanged();
        }
    }
}
