/*
 * Turns a Notification and separately passed fields into a platform Notification.Builder, which
 * the constructor creates once. Callers can then read the builder through getBuilder, append
 * actions with addAction and finish with build. All three work on that same builder, so an action
 * added after build is missing from a notification already returned.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationBuilderImpl3 implements Builder, Builder2 {
    private Notification.Builder builder;

    public NotificationBuilderImpl3(Context context, Notification notification, CharSequence title, CharSequence text, CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate, boolean showWhen, boolean useChronometer, int priority, CharSequence subText, boolean localOnly, String category, ArrayList<String> people, Bundle extras, int color, int visibility, Notification publicVersion, String groupKey, boolean groupSummary, String sortKey, CharSequence[] remoteInputHistory, RemoteViews contentView, RemoteViews bigContentView, RemoteViews headsUpContentView) {
        // Flag bits of the source notification become builder settings. Bit 2 maps to ongoing, 8
        // to only-alert-once, 16 to auto-cancel, and 128 to the high-priority argument of
        // setFullScreenIntent.
        this.builder = new Notification.Builder(context).setWhen(notification.when).setShowWhen(showWhen).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, tickerView).setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(title).setContentText(text).setSubText(subText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(fullScreenIntent, (notification.flags & 128) != 0).setLargeIcon(largeIcon).setNumber(number).setUsesChronometer(useChronometer).setPriority(priority).setProgress(progressMax, progress, progressIndeterminate).setLocalOnly(localOnly).setExtras(extras).setGroup(groupKey).setGroupSummary(groupSummary).setSortKey(sortKey).setCategory(category).setColor(color).setVisibility(visibility).setPublicVersion(publicVersion).setRemoteInputHistory(remoteInputHistory);
        // Custom views are set only when supplied, so a null view leaves the builder's standard
        // layout in place.
        if (contentView != null) {
            this.builder.setCustomContentView(contentView);
        }
        if (bigContentView != null) {
            this.builder.setCustomBigContentView(bigContentView);
        }
        if (headsUpContentView != null) {
            this.builder.setCustomHeadsUpContentView(headsUpContentView);
        }
        // people must be non-null; each entry is added as a person in list order.
        Iterator<String> it = people.iterator();
        while (it.hasNext()) {
            this.builder.addPerson(it.next());
        }
    }

    @Override
    public final Notification.Builder getBuilder() {
        return this.builder;
    }

    @Override
    public final void addAction(ActionData actionData) {
        // The platform action gets the converted remote inputs, a copy of the extras with the
        // generated-replies flag added, and the same flag set on the action builder itself.
        Notification.Action.Builder builder = new Notification.Action.Builder(actionData.getIcon(), actionData.getTitle(), actionData.getActionIntent());
        if (actionData.getRemoteInputs() != null) {
            for (RemoteInput remoteInput : AppUtils.toPlatformRemoteInputs(actionData.getRemoteInputs())) {
                builder.addRemoteInput(remoteInput);
            }
        }
        // Copying the extras keeps the caller's Bundle unchanged when the flag is put in.
        Bundle bundle = actionData.getExtras() != null ? new Bundle(actionData.getExtras()) : new Bundle();
        // The flag is written under the support-library key as well as through
        // setAllowGeneratedReplies, so it appears both in the extras and in the action's own
        // setting.
        bundle.putBoolean("android.support.allowGeneratedReplies", actionData.getAllowGeneratedReplies());
        builder.addExtras(bundle);
        builder.setAllowGeneratedReplies(actionData.getAllowGeneratedReplies());
        this.builder.addAction(builder.build());
    }

    @Override
    public final Notification build() {
        return this.builder.build();
    }
}
