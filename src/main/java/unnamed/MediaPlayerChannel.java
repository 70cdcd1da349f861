/*
 * Defines a low-importance notification channel with no group that shows no badge and shows its
 * full content on the lock screen.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

final class MediaPlayerChannel extends NotificationChannelSpec
{
    MediaPlayerChannel(String channelId)
    {
        super(channelId, R.string.notification_channel_media_player,
                NotificationManager.IMPORTANCE_LOW);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    final void configure(NotificationChannel channel)
    {
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
