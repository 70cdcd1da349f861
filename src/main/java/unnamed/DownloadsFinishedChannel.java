/*
 * Defines a minimum-importance notification channel in the DOWNLOADS group that shows a launcher
 * badge and keeps its content private on the lock screen.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

final class DownloadsFinishedChannel extends NotificationChannelSpec
{
    DownloadsFinishedChannel(String channelId, ChannelGroup downloads)
    {
        super(channelId, R.string.notification_channel_downloads_finished,
                NotificationManager.IMPORTANCE_MIN, downloads);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    final void configure(NotificationChannel channel)
    {
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
