/*
 * Builds an Android notification from an existing Notification plus many separately supplied
 * fields, copying them into a platform Notification.Builder at construction. Extras are held apart
 * in a private Bundle and attached only inside build, and the three custom RemoteViews layouts are
 * stored and then set directly on the built notification. Callers can reach the raw builder
 * through getBuilder or add actions in between; such changes must happen before build to appear in
 * its result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilderWrapper implements Builder, Builder2 {
    private Notification.Builder builder;
    private Bundle extras;
    private RemoteViews contentView;
    private RemoteViews bigContentView;
    private RemoteViews headsUpContentView;

    public NotificationBuilderWrapper(Context context, Notification n, CharSequence contentTitle, CharSequence contentText,
                                      CharSequence contentInfo, RemoteViews tickerView, int number,
                                      PendingIntent contentIntent, PendingIntent fullScreenIntent,
                                      Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate,
                                      boolean useWhen, boolean showChronometer, int priority, CharSequence subText,
                                      boolean localOnly, String category, ArrayList<String> people, Bundle extras,
                                      int color, int visibility, Notification publicVersion, String groupKey, boolean groupSummary,
                                      String sortKey, RemoteViews contentView, RemoteViews bigContentView, RemoteViews headsUpContentView) {
        // Flag bits of the source notification map to builder settings: 2 to ongoing, 8 to
        // only-alert-once, 0x10 to auto-cancel, and 0x80 to the second argument of
        // setFullScreenIntent. Its time, icon, sound, vibration, lights, defaults, delete intent
        // and content view are copied as they are.
        builder = new Notification.Builder(context)
                .setWhen(n.when)
                .setShowWhen(useWhen)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText, tickerView)
                .setSound(n.sound, n.audioStreamType)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & 2) != 0)
                .setOnlyAlertOnce((n.flags & 8) != 0)
                .setAutoCancel((n.flags & 0x10) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (n.flags & 0x80) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setUsesChronometer(showChronometer)
                .setPriority(priority)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setLocalOnly(localOnly)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setSortKey(sortKey)
                .setCategory(category)
                .setColor(color)
                .setVisibility(visibility)
                .setPublicVersion(publicVersion);

        // Copying into a fresh Bundle means a null extras argument still leaves an empty Bundle
        // for build to attach.
        this.extras = new Bundle();
        if (extras != null) {
            this.extras.putAll(extras);
        }
        // people must not be null; each entry is added as a person in list order.
        for (String person: people) {
            builder.addPerson(person);
        }

        // These layouts are never given to the builder; build assigns them to the finished
        // notification instead.
        this.contentView = contentView;
        this.bigContentView = bigContentView;
        this.headsUpContentView = headsUpContentView;
    }

    @Override
    public final Notification.Builder getBuilder() {
        return builder;
    }

    @Override
    public final void addAction(NotificationAction action) {
        AppUtils.addAction(builder, action);
    }

    /**
     * Sets the stored extras, builds, then overwrites the content, big and heads-up views with
     * each stored layout that is not null; a null layout leaves what the builder produced.
     */
    @Override
    public final Notification build() {
        builder.setExtras(extras);
        Notification notification = builder.build();
        if (contentView != null) {
            notification.contentView = contentView;
        }
        if (bigContentView != null) {
            notification.bigContentView = bigContentView;
        }
        if (headsUpContentView != null) {
            notification.headsUpContentView = headsUpContentView;
        }
        return notification;
    }
}
