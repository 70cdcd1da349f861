/*
 * Serves as the base for objects that react to notification setting changes. The constructor
 * registers a listener on the EventBus, which calls onSettingChanged for notification keys until
 * unregister removes it.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * 监听通知相关设置的变化
 */
public abstract class NotificationSettingObserver {

    final SettingsManager settings;
    private NotificationSettingListener listener;

    public NotificationSettingObserver(SettingsManager settings) {
        this.settings = settings;

        listener = new NotificationSettingListener(this, (byte) 0);
        EventBus.register(listener);
    }

    /**
     * 取消订阅
     */
    public final void unregister() {
        // Clearing the field makes repeat calls do nothing.
        if (listener != null) {
            EventBus.unregister(listener);
            listener = null;
        }
    }

    /**
     * 回调抽象方法
     */
    public abstract void onSettingChanged();

    /**
     * opera_notifications的setting已经开启, 并且通知被允许
     */
    public static boolean isNotificationsEnabled(SettingsManager settings) {
        // True only when the stored "opera_notifications" flag is on and notifications are
        // allowed.
        return settings.getBoolean("opera_notifications") && settings.areNotificationsAllowed();
    }
}
