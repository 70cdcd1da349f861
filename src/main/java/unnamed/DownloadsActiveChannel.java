/*
 * Defines a low-importance notification channel that is placed in the DOWNLOADS group, shows no
 * badge and keeps its content private on the lock screen.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

final class DownloadsActiveChannel extends NotificationChannelSpec
{
    DownloadsActiveChannel(String channelId, ChannelGroup downloads)
    {
        super(channelId, R.string.notification_channel_downloads_active,
                NotificationManager.IMPORTANCE_LOW, downloads);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    final void configure(NotificationChannel channel)
    {
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
