/*
 * Defines a high-importance notification channel with no group that has vibration off, lights and
 * a badge on, and shows its full content on the lock screen.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

final class WarningsChannel extends NotificationChannelSpec
{
    WarningsChannel(String channelId)
    {
        super(channelId, R.string.notification_channel_warnings,
                NotificationManager.IMPORTANCE_HIGH);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    final void configure(NotificationChannel channel)
    {
        channel.enableVibration(false);
        channel.enableLights(true);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
