/*
 * Builds an Android Notification by copying fields of a template Notification, together with
 * separate arguments, into a platform Notification.Builder. The constructor does all of the
 * copying. Extras and custom views are held back until build(): the extras are set on the builder
 * just before building, and non-null custom views overwrite the built notification's fields.
 * getBuilder and applyStyle work on the same live builder, so any styling has to happen before
 * build() for it to appear in the result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder2 implements NotificationBuilder, StyleApplier {
    private Notification.Builder builder;
    private Bundle extras;
    private RemoteViews contentView;
    private RemoteViews bigContentView;

    public NotificationBuilder2(Context context, Notification notification, CharSequence contentTitle,
                                CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView,
                                int number, PendingIntent contentIntent, PendingIntent fullScreenIntent,
                                Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate,
                                boolean showWhen, boolean useChronometer, int priority, CharSequence subText,
                                boolean localOnly, ArrayList<String> people, Bundle initialExtras, String groupKey, boolean groupSummary, String sortKey, RemoteViews customContentView, RemoteViews customBigContentView){
        // Each flag is read from notification.flags with a platform mask: 0x2 is
        // FLAG_ONGOING_EVENT, 0x8 FLAG_ONLY_ALERT_ONCE, 0x10 FLAG_AUTO_CANCEL, and 0x80
        // FLAG_HIGH_PRIORITY, which is passed as the full-screen intent's high-priority argument.
        // For example, flags 0x12 yield ongoing and auto-cancel but not only-alert-once.
        builder = new Notification.Builder(context)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, tickerView)
                .setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((0x2 & notification.flags) != 0)
                .setOnlyAlertOnce((0x8 & notification.flags) != 0)
                .setAutoCancel((0x10 & notification.flags) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (0x80 & notification.flags) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setUsesChronometer(useChronometer)
                .setPriority(priority)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setLocalOnly(localOnly)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setSortKey(sortKey);
        // A fresh Bundle is filled so that later puts never touch initialExtras; putAll copies
        // only the top-level mappings.
        extras = new Bundle();
        if (initialExtras != null)
            extras.putAll(initialExtras);
        // People go under the "android.people" key as a String array, overwriting that key if
        // initialExtras had it; a null or empty list adds nothing.
        if ((people != null) && (!people.isEmpty()))
            extras.putStringArray("android.people", people.toArray(new String[people.size()]));
        // Custom views are kept aside rather than set on the builder, so they replace whatever the
        // builder would produce.
        contentView = customContentView;
        bigContentView = customBigContentView;
    }

    /**
     * Returns the builder itself, so changes made by callers affect the next build().
     */
    @Override
    public Notification.Builder getBuilder() {
        return builder;
    }

    @Override
    public void applyStyle(ActionData actionData) {
        AppUtils.applyStyle(builder, actionData);
    }

    @Override
    public Notification build() {
        // Extras are attached right before building so that the collected bundle ends up in the
        // notification.
        builder.setExtras(extras);
        Notification notification = builder.build();
        // A null custom view leaves the builder's output, which came from the template's
        // contentView through setContent.
        if (contentView != null)
            notification.contentView = contentView;
        if (bigContentView != null)
            notification.bigContentView = bigContentView;
        return notification;
    }
}
