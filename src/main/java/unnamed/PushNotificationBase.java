/*
 * Base for push notifications. The constructor fills the shared fields from a Bundle of extras,
 * readBundle turns the saved binary form back into such a Bundle, and writeTo writes the same
 * fields in the same order. buildNotification turns the sound, vibration, lights and heads-up
 * settings into NotificationParams, and show posts the result through NotificationManager.
 * Subclasses supply the type and display type, and may override the channel, summary tag and other
 * hooks; two notifications are equal when their ids match.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class PushNotificationBase {
    /**
     * When null, buildNotification sets no content intent.
     */
    public PushAction action;
    /**
     * When set, buildNotification passes this to setDeleteIntent.
     */
    public PendingIntent contentIntent;
    protected final Context context;
    public final boolean headsUp;
    public int id;
    public final boolean lightsEnabled;
    public final String ruleId;
    public final boolean soundEnabled;
    public final boolean vibrationEnabled;
    protected final NotificationOrigin origin;
    public String title;
    protected String text;
    public final boolean reportStats;
    public final ShowState showState;
    protected final int visibility;
    public String trackingId;

    public abstract NotificationType2 getType();

    public abstract NotificationType getDisplayType();

    /**
     * extras must hold a known origin and, if show_state is present, a known show state; otherwise
     * the constructor throws IllegalArgumentException. With an action, extras is changed in place:
     * notification_type is added and the action merges in its own extras. getType runs here,
     * before subclass fields are set, so overrides must not read them.
     */
    protected PushNotificationBase(Context context, Bundle extras, PushAction defaultAction) throws IllegalArgumentException {
        this.context = context;
        action = defaultAction;
        if (defaultAction != null) {
            extras.putInt("notification_type", getType().value);
            defaultAction.mergeExtras(extras);
        }
        NotificationOrigin origin = originFrom(extras);
        if (origin == null) {
            throw new IllegalArgumentException("Invalid or missing origin");
        } else {
            this.origin = origin;
            // Without an id, the uptime in milliseconds cast to int is used.
            this.id = extras.getInt("id", (int) SystemClock.uptimeMillis());
            this.title = extras.getString("title", "");
            this.text = extras.getString("text", "");
            this.visibility = extras.getInt("visibility", 1);
            this.soundEnabled = extras.getBoolean("enable_sound", false);
            this.vibrationEnabled = extras.getBoolean("enable_vibration", false);
            this.lightsEnabled = extras.getBoolean("enable_lights", false);
            this.headsUp = extras.getBoolean("force_heads_up", false);
            // A missing show_state means ANY; an unknown code throws below.
            ShowState showState = ShowState.fromValue(extras.getInt("show_state", ShowState.ANY.value));
            if (showState == null) {
                throw new IllegalArgumentException("Invalid show state");
            } else {
                this.showState = showState;
                this.trackingId = extras.getString("tracking_id", "");
                this.ruleId = extras.getString("rule_id", "");
                this.reportStats = extras.getBoolean("report_stats", true);
            }
        }
    }

    /**
     * Checks for version int 1, then reads the fields that writeTo writes, in the same order; a
     * change to either method must be made in both.
     */
    protected static Bundle readBundle(DataInputStream stream) throws IOException {
        if (stream.readInt() != 1) {
            throw new IOException("Bad push notification version");
        }
        Bundle b = new Bundle();
        b.putInt("id", stream.readInt());
        b.putString("title", stream.readUTF());
        b.putString("text", stream.readUTF());
        b.putInt("origin", stream.readInt());
        b.putInt("show_state", stream.readInt());
        b.putInt("visibility", stream.readInt());
        b.putBoolean("enable_sound", stream.readBoolean());
        b.putBoolean("enable_vibration", stream.readBoolean());
        b.putBoolean("enable_lights", stream.readBoolean());
        b.putBoolean("force_heads_up", stream.readBoolean());
        b.putString("tracking_id", stream.readUTF());
        b.putString("rule_id", stream.readUTF());
        b.putBoolean("report_stats", stream.readBoolean());
        return b;
    }

    public static NotificationOrigin originFrom(Bundle notification) {
        return NotificationOrigin.fromValue(notification.getInt("origin", -1));
    }

    /**
     * Flag bits are 1 for sound, 2 for vibration and 4 for lights, and heads-up also sets 2 and
     * priority 2. Sound and lights without heads-up give flags 5 and priority 0; adding heads-up
     * gives 7 and 2.
     */
    public NotificationParams buildNotification() {
        int flags;
        int priority;
        int i = 0;
        if (this.soundEnabled) {
            flags = 1;
        } else {
            flags = 0;
        }
        int i2 = this.vibrationEnabled ? 2 : 0;
        if (this.lightsEnabled) {
            i = 4;
        }
        flags |= i | i2;
        if (this.headsUp) {
            flags |= 2;
            priority = 2;
        } else {
            priority = 0;
        }
        // Only ChannelIds.NEWS selects the news channel; every other id goes to the other channel.
        NotificationChannelSpec channel = getChannelId() == ChannelIds.NEWS ? NotificationChannels.NEWS : NotificationChannels.OTHER;
        NotificationParams builder = new NotificationParams(this.context, channel.channelId).setSmallIcon(R.drawable.ic_stat_notify_generic);
        builder.visibility = this.visibility;
        builder = builder.setAutoCancel(true).setDefaults(flags);
        builder.priority = priority;
        if (this.action != null) {
            // The action's pending intent becomes the content intent.
            builder.contentIntent = this.action.getPendingIntent(this.context);
        }
        if (this.contentIntent != null) {
            builder.setDeleteIntent(this.contentIntent);
        }
        return builder;
    }

    public PushEventBuilder decorate(PushEventBuilder rb) {
        return rb;
    }

    public void setAction(PushAction action) {
    }

    /**
     * Writes version int 1 first, as readBundle requires, and stores origin and show state by
     * code. title, text, trackingId and ruleId must be non-null, because writeUTF cannot write
     * null.
     */
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(1);
        out.writeInt(this.id);
        out.writeUTF(this.title);
        out.writeUTF(this.text);
        out.writeInt(this.origin.code);
        out.writeInt(this.showState.value);
        out.writeInt(this.visibility);
        out.writeBoolean(this.soundEnabled);
        out.writeBoolean(this.vibrationEnabled);
        out.writeBoolean(this.lightsEnabled);
        out.writeBoolean(this.headsUp);
        out.writeUTF(this.trackingId);
        out.writeUTF(this.ruleId);
        out.writeBoolean(this.reportStats);
    }

    public int getPriority() {
        return PushLayoutMode.DEFAULT;
    }

    /**
     * Whether the notification can be shown now; subclasses load what they show here.
     */
    public boolean isShowable() {
        return true;
    }

    /**
     * Posts the notification under its summary tag and id; a shown one with the same tag and id
     * is replaced, and with alert false it is replaced silently.
     */
    public void show(Context context, boolean alert) {
        NotificationParams builder = buildNotification();
        builder.setOnlyAlertOnce(!alert);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(getSummary(), this.id, builder.build());
    }

    /**
     * The source reported in stats events: the origin's service, or the news backend's for news
     * pushes.
     */
    public PushSource getPlacement() {
        switch (this.origin) {
            case APPBOY:
                return PushSource.APPBOY;
            case FIREBASE:
                return PushSource.FIREBASE;
            case NEWSFEED:
                return PushSource.NEWSFEED;
            default:
                return PushSource.UNKNOWN;
        }
    }

    public PushNotificationKind getKind() {
        return PushNotificationKind.DEFAULT;
    }

    public boolean isOngoing() {
        return false;
    }

    /**
     * APPBOY notifications get their own channel id; all others use DEFAULT unless a subclass
     * overrides this.
     */
    public int getChannelId() {
        return this.origin == NotificationOrigin.APPBOY ? ChannelIds.APPBOY : ChannelIds.DEFAULT;
    }

    /**
     * Used as the notify tag in show; null posts by id alone.
     */
    public String getSummary() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only id, so two notifications with the same id match whatever
        // their type or content.
        return obj == this || ((obj instanceof PushNotificationBase) && ((PushNotificationBase) obj).id == this.id);
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    /**
     * APPBOY and any other unlisted origin map to DEFAULT.
     */
    public PushProvider getTrackingOrigin() {
        switch (this.origin) {
            case FIREBASE:
                return PushProvider.FIREBASE;
            case NEWSFEED:
                return PushProvider.NATIVE_PUSH;
            default:
                return PushProvider.DEFAULT;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
