/*
 * Extends the support library's notification builder so that each setter returns this subtype for
 * chaining. Several properties live in public fields and two flag masks instead of in the parent
 * builder. build() copies those fields into the parent, builds the Notification and then applies
 * the masks to its flags.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * The support library's notification builder with the fields its callers set directly; they take
 * effect when the notification is built.
 */
public final class NotificationBuilder extends NotificationCompat.Builder {

    /**
     * Each of these fields is pushed into the parent builder on every build(). A value set through
     * the parent's own setter for the same property is therefore replaced by the field's value,
     * which is null, 0 or false until assigned.
     */
    public Bitmap largeIcon;
    public PendingIntent contentIntent;
    public int visibility;
    public int priority;
    public int color;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public String group;
    public boolean groupSummary;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    /**
     * flagsOn and flagsOff never share a bit, because setFlag moves each bit from one mask to the
     * other.
     */
    private int flagsOn;
    private int flagsOff;

    public NotificationBuilder(Context context) {
        super(context);
    }

    /** Sets the title. */
    public final NotificationBuilder setTitle(CharSequence title) {
        return setContentTitle(title);
    }

    /** Sets the text. */
    public final NotificationBuilder setText(CharSequence text) {
        return setContentText(text);
    }

    /**
     * The override only narrows the return type, so a chain keeps access to this class's own
     * methods.
     */
    @Override
    public final NotificationBuilder setContentTitle(CharSequence title) {
        super.setContentTitle(title);
        return this;
    }

    @Override
    public final NotificationBuilder setContentText(CharSequence text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public final NotificationBuilder setSmallIcon(int icon) {
        super.setSmallIcon(icon);
        return this;
    }

    @Override
    public final NotificationBuilder setAutoCancel(boolean autoCancel) {
        super.setAutoCancel(autoCancel);
        return this;
    }

    @Override
    public final NotificationBuilder setDeleteIntent(PendingIntent intent) {
        super.setDeleteIntent(intent);
        return this;
    }

    @Override
    public final NotificationBuilder setDefaults(int defaults) {
        super.setDefaults(defaults);
        return this;
    }

    @Override
    public final NotificationBuilder setContent(RemoteViews views) {
        contentView = views;
        return this;
    }

    /** A notification that is updated often alerts only the first time. */
    public final NotificationBuilder applyDefaults() {
        setOnlyAlertOnce(true);
        return this;
    }

    @Override
    public final NotificationBuilder setWhen(long when) {
        super.setWhen(when);
        return this;
    }

    @Override
    public final NotificationBuilder setStyle(NotificationCompat.Style style) {
        super.setStyle(style);
        return this;
    }

    /** An action button without an icon. */
    public final NotificationBuilder addAction(CharSequence title, PendingIntent intent) {
        super.addAction(0, title, intent);
        return this;
    }

    /** Drops any style, so the notification shows in the platform's default layout. */
    public final NotificationBuilder withDefaultStyle() {
        setStyle(null);
        return this;
    }

    /** Sets or clears a Notification.FLAG_* bit of the built notification. */
    public final NotificationBuilder setFlag(int flag, boolean on) {
        if (on) {
            flagsOn |= flag;
            // Example: setFlag(f, true) followed by setFlag(f, false) leaves f only in flagsOff,
            // so the last call wins.
            flagsOff &= ~flag;
        } else {
            flagsOff |= flag;
            flagsOn &= ~flag;
        }
        return this;
    }

    @Override
    public final Notification build() {
        setContentIntent(contentIntent);
        setVisibility(visibility);
        setPriority(priority);
        setColor(color);
        setLargeIcon(largeIcon);
        setCustomContentView(contentView);
        setCustomBigContentView(bigContentView);
        setGroup(group);
        setGroupSummary(groupSummary);
        setProgress(progressMax, progress, progressIndeterminate);
        Notification notification = super.build();
        // Example: flags 0b0011 with flagsOn 0b0100 and flagsOff 0b0001 gives 0b0111 & ~0b0001 =
        // 0b0110.
        notification.flags = (notification.flags | flagsOn) & ~flagsOff;
        return notification;
    }
}
