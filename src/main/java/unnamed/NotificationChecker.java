package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The notification policy from API level 19 (NotificationHelper): notifications are enabled as
 * the support library's NotificationManagerCompat reports it for this app.
 */
class NotificationChecker extends NotificationPolicy {
    public boolean isEnabled(Context context, NotificationManager manager) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
