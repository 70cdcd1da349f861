/*
 * Base type for notification channel descriptions: id, name resource, importance and optional
 * group. Each constructed instance adds itself to CHANNELS. NotificationChannels reads that list
 * to register channels and calls configure for the settings each subclass adds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationChannelSpec
{
    /**
     * Filled in construction order by the constructor below and read by
     * NotificationChannels.createNotificationChannels.
     */
    static final List<NotificationChannelSpec> CHANNELS = new ArrayList<NotificationChannelSpec>();

    public final String channelId;
    final int nameResId;
    final int importance;
    final ChannelGroup group;
    /**
     * Set by NotificationChannels once the system channel is created, so later calls skip this
     * spec.
     */
    boolean created;

    NotificationChannelSpec(String channelId, int nameResId, int importance)
    {
        this(channelId, nameResId, importance, null);
    }

    NotificationChannelSpec(String channelId, int nameResId, int importance, ChannelGroup group)
    {
        this.channelId = channelId;
        this.nameResId = nameResId;
        this.importance = importance;
        this.group = group;
        // Every instance is registered, including those created outside NotificationChannels.
        CHANNELS.add(this);
    }

    @TargetApi(Build.VERSION_CODES.O)
    abstract void configure(NotificationChannel channel);
}
