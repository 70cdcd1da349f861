/*
 * Defines a low-importance notification channel with no group that turns on the notification
 * light, shows a badge and keeps its content private on the lock screen.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

final class FacebookChannel extends NotificationChannelSpec
{
    FacebookChannel(String channelId)
    {
        super(channelId, R.string.notification_channel_facebook,
                NotificationManager.IMPORTANCE_LOW);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    final void configure(NotificationChannel channel)
    {
        channel.enableLights(true);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
