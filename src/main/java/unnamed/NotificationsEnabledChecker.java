/*
 * Answers the notification check with NotificationManager.areNotificationsEnabled; the context is
 * not consulted.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

final class NotificationsEnabledChecker extends NotificationChecker {
    @Override
    public final boolean isEnabled(Context context, NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
