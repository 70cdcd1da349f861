/*
 * Builds a Notification from a base notification plus explicit fields through a single
 * Notification.Builder. The constructor copies the base's timing, icon, sound, lights, flags and
 * intents, and collects extras and people into a separate Bundle. buildNotification applies that
 * bundle and builds the notification. It then swaps in any custom content views and silences the
 * notification according to groupAlert and whether it is a group summary. addAction and newBuilder
 * both act on the same builder, so their changes are part of what buildNotification builds.
 */
package unnamed;

import android.app.Notification;
import android.app.Notification.Builder;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder4 implements ActionAdder, NotificationSource {
    private Builder builder;
    private Bundle extras;
    private RemoteViews contentView;
    private RemoteViews bigContentView;
    /**
     * 0 leaves alerts alone, 1 silences group children, 2 silences group summaries.
     */
    private int groupAlert;

    public NotificationBuilder4(Context context, Notification notification,
                                CharSequence title, CharSequence message, CharSequence contentInfo,
                                RemoteViews tickerView, int number,
                                PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
                                int max, int progress, boolean indeterminate, boolean showWhen,
                                boolean useChronometer, int priority, CharSequence subText,
                                boolean localOnly, ArrayList<String> people, Bundle extras,
                                String group, boolean groupSummary, String sortKey,
                                RemoteViews contentView_, RemoteViews bigContentView_, int groupAlert) {
        // The ongoing, only-alert-once, auto-cancel and full-screen priority settings are each
        // derived from a single bit of the base notification's flags.
        builder = new Builder(context)
        		.setWhen(notification.when)
        		.setShowWhen(showWhen)
        		.setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, tickerView)
                .setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(subText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setUsesChronometer(useChronometer)
                .setPriority(priority)
                .setProgress(max, progress, indeterminate)
                .setLocalOnly(localOnly)
                .setGroup(group)
                .setGroupSummary(groupSummary)
                .setSortKey(sortKey);

        // Copies into a new Bundle, so people are not added to the caller's extras.
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        // People go in as a String array under EXTRA_PEOPLE only when the list is non-empty.
        if (people != null && !people.isEmpty()) {
            bundle.putStringArray(Notification.EXTRA_PEOPLE,
                    people.toArray(new String[people.size()]));
        }
        this.extras = bundle;
        this.contentView = contentView_;
        this.bigContentView = bigContentView_;
        this.groupAlert = groupAlert;
    }

    @Override
    public final void addAction(ActionBase action) {
        IoUtils.applyAction(builder, action);
    }

    @Override
    public final Builder newBuilder() {
        return builder;
    }

    @Override
    public final Notification buildNotification() {
        // Extras are applied only here, at build time.
        builder.setExtras(extras);
        Notification result = builder.build();

        // Non-null custom views replace the ones the builder produced.
        if (contentView != null) {
            result.contentView = contentView;
        }

        if (bigContentView != null) {
            result.bigContentView = bigContentView;
        }

        // Both cases need a group. With group g and the summary flag set, groupAlert 2 silences
        // the notification but 1 keeps it; without the flag it is the reverse.
        if (groupAlert != 0) {
            if (result.getGroup() != null &&
                    (result.flags & Notification.FLAG_GROUP_SUMMARY) != 0 &&
                    groupAlert == 2) {
                silence(result);
            }

            if (result.getGroup() != null &&
                    (result.flags & Notification.FLAG_GROUP_SUMMARY) == 0 &&
                    groupAlert == 1) {
                silence(result);
            }
        }
        return result;
    }

    private static void silence(Notification notification) {
        notification.sound = null;
        notification.vibrate = null;
        // Clears only the sound and vibrate default bits; the lights default is kept.
        notification.defaults &= ~Notification.DEFAULT_SOUND;
        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
    }
}
