/*
 * Builds a Notification from NotificationParams. The params' fields are copied into a
 * NotificationBuilder4, extras are added, and the optional style is applied to the builder. The
 * notification is then created through NotificationFactory and post-processed by
 * NotificationHelper.applyStyle when a style exists.
 */
package unnamed;

import android.app.Notification;

class LegacyNotificationBuilder extends NotificationBuilder2 {
    @Override
    public Notification buildNotification(NotificationParams params) {
        unnamed.NotificationBuilder4 builder = new unnamed.NotificationBuilder4(params.context, params.channelId, params.contentTitle,
                params.contentText, params.contentInfo, params.ticker, params.largeIcon, params.number, params.subText,
                params.showWhen, params.priority, params.category, params.group, params.progressMax, params.progress,
                params.progressIndeterminate, params.contentIntent, params.deleteIntent, params.fullScreenIntent,
                params.actions, params.sound, params.vibrate, params.lights, params.groupSummary, params.sortKey, params.color);
        NotificationHelper.addExtras(builder, params.extras);
        // The style is applied to the builder before the notification is created from it.
        if (params.style != null) {
            params.style.apply(builder);
        }

        Notification notification = NotificationFactory.create(params, builder);
        // The style is checked again after creation, so applyStyle runs only for styled
        // notifications.
        if (params.style != null) {
            NotificationHelper.applyStyle(notification);
        }

        return notification;
    }
}
