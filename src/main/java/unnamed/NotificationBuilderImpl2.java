/*
 * Builds a Notification by copying the builder's fields into a NotificationData, adding the
 * builder's actions and style, and passing the builder and data to NotificationFactory. Extras are
 * read directly from the notification's extras field.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

class NotificationBuilderImpl2 extends NotificationBuilderImpl {
    @Override
    public Notification build(NotificationBuilder notificationBuilder) {
        // Arguments follow the NotificationData constructor's parameter order. The builder's
        // actions and style are not among them and are added afterwards.
        NotificationData data = new NotificationData(
                notificationBuilder.context,
                notificationBuilder.notification,
                notificationBuilder.contentTitle,
                notificationBuilder.contentText,
                notificationBuilder.contentInfo,
                notificationBuilder.tickerView,
                notificationBuilder.number,
                notificationBuilder.contentIntent,
                notificationBuilder.fullScreenIntent,
                notificationBuilder.largeIcon,
                notificationBuilder.progressMax,
                notificationBuilder.progress,
                notificationBuilder.progressIndeterminate,
                notificationBuilder.showWhen,
                notificationBuilder.useChronometer,
                notificationBuilder.priority,
                notificationBuilder.subText,
                notificationBuilder.localOnly,
                notificationBuilder.people,
                notificationBuilder.extras,
                notificationBuilder.groupKey,
                notificationBuilder.groupSummary,
                notificationBuilder.sortKey,
                notificationBuilder.contentView,
                notificationBuilder.bigContentView);
        NotificationExtras.addActions(data, notificationBuilder.actions);
        NotificationExtras.addStyle(data, notificationBuilder.style);
        return NotificationFactory.build(notificationBuilder, data);
    }

    @Override
    public final Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
