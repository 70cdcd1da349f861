package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * The support library's notification builder as the code calls it: the category, priority,
 * visibility, content intent and large icon are fields, set before build(), and extra notification flags are
 * set with setFlag.
 */
public class NotificationParams extends NotificationCompat.Builder {
    public String category;
    public int priority;
    public int visibility;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    private int flagsOn;
    private int flagsOff;

    public NotificationParams(Context context, String channelId) {
        super(context, channelId);
    }

    /** Texts longer than the platform's limit are cut, as the builder does with its own texts. */
    public static CharSequence prepareText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public static CharSequence normalizeText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public void setFlag(int flag, boolean on) {
        if (on) {
            flagsOn |= flag;
            flagsOff &= ~flag;
        } else {
            flagsOff |= flag;
            flagsOn &= ~flag;
        }
    }

    @Override
    public NotificationParams setSmallIcon(int icon) {
        super.setSmallIcon(icon);
        return this;
    }

    @Override
    public NotificationParams setContent(RemoteViews views) {
        super.setContent(views);
        return this;
    }

    @Override
    public NotificationParams setAutoCancel(boolean autoCancel) {
        super.setAutoCancel(autoCancel);
        return this;
    }

    @Override
    public NotificationParams setShowWhen(boolean show) {
        super.setShowWhen(show);
        return this;
    }

    @Override
    public NotificationParams setDefaults(int defaults) {
        super.setDefaults(defaults);
        return this;
    }

    @Override
    public NotificationParams setContentTitle(CharSequence title) {
        super.setContentTitle(title);
        return this;
    }

    @Override
    public NotificationParams setContentText(CharSequence text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public NotificationParams setDeleteIntent(PendingIntent intent) {
        super.setDeleteIntent(intent);
        return this;
    }

    @Override
    public NotificationParams setWhen(long when) {
        super.setWhen(when);
        return this;
    }

    @Override
    public NotificationParams setStyle(NotificationCompat.Style style) {
        super.setStyle(style);
        return this;
    }

    @Override
    public Notification build() {
        setCategory(category);
        setPriority(priority);
        setVisibility(visibility);
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        if (largeIcon != null) {
            setLargeIcon(largeIcon);
        }
        Notification notification = super.build();
        notification.flags = (notification.flags | flagsOn) & ~flagsOff;
        return notification;
    }
}
