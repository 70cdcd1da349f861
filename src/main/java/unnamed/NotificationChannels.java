/*
 * Declares the app's notification channels and registers them with the system. Loading this class
 * builds each spec, and each spec adds itself to NotificationChannelSpec.CHANNELS in the order of
 * the fields below. On Android O and later, createNotificationChannels first creates every
 * ChannelGroup. It then turns each spec not yet marked created into a NotificationChannel with a
 * localised name, lets the spec configure it, attaches its group and registers it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationChannels
{
    /**
     * Calling any static method here initialises these fields first, so CHANNELS holds all seven
     * specs before createNotificationChannels walks it.
     */
    public static final NotificationChannelSpec MEDIA_PLAYER = new MediaPlayerChannel("media_player");
    public static final NotificationChannelSpec DOWNLOADS_ACTIVE = new DownloadsActiveChannel("downloads_active", ChannelGroup.DOWNLOADS);
    public static final NotificationChannelSpec DOWNLOADS_FINISHED = new DownloadsFinishedChannel("downloads_finished", ChannelGroup.DOWNLOADS);
    public static final NotificationChannelSpec WARNINGS = new WarningsChannel("warnings");
    public static final NotificationChannelSpec NEWS = new NewsChannel("news");
    public static final NotificationChannelSpec FACEBOOK = new FacebookChannel("facebook");
    public static final NotificationChannelSpec OTHER = new OtherChannel("other");

    public static NotificationManager getNotificationManager()
    {
        return systemNotificationManager();
    }

    private static NotificationManager systemNotificationManager()
    {
        return (NotificationManager) AppServices.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void createNotificationChannels()
    {
        // On older versions nothing is created and no spec is marked created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = systemNotificationManager();
            for (ChannelGroup g : ChannelGroup.values())
            {
                notificationManager.createNotificationChannelGroup(
                        new NotificationChannelGroup(g.groupId, AppServices.getAppContext()
                                .getString(g.nameResId)));
            }
            for (NotificationChannelSpec notificationChannel : NotificationChannelSpec.CHANNELS)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !notificationChannel.created)
                {
                    // Names are resolved from resources when the channel is created, in the
                    // current locale.
                    String name = AppServices.getAppContext().getString(notificationChannel.nameResId);
                    NotificationChannel channel = new NotificationChannel(
                            notificationChannel.channelId, name, notificationChannel.importance);
                    // configure runs before createNotificationChannel, so the spec's settings are
                    // part of the channel when it is registered.
                    notificationChannel.configure(channel);

                    NotificationManager manager = NotificationChannels.getNotificationManager();
                    if (notificationChannel.group != null)
                    {
                        // The group is created again before being assigned, so the channel always
                        // points to a group that exists, whatever the earlier loop did.
                        manager.createNotificationChannelGroup(
                                new NotificationChannelGroup(
                                        notificationChannel.group.groupId,
                                        AppServices.getAppContext()
                                                .getString(notificationChannel.group.nameResId)));
                        channel.setGroup(notificationChannel.group.groupId);
                    }
                    manager.createNotificationChannel(channel);

                    // Marked only after registration succeeds. A second call in the same process
                    // skips this spec.
                    notificationChannel.created = true;
                }
            }
        }
    }
}
