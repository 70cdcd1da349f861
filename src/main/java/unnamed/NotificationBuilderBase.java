/*
 * Builds an Android Notification from a parameter bundle. Every field is copied into a
 * NotificationBuilderImpl, actions are added, and an optional style is applied to that same
 * builder. NotificationFactory then produces the final notification from both the params and the
 * builder.
 */
package unnamed;

import android.app.Notification;

class NotificationBuilderBase extends CompatNotificationBuilder {
    @Override
    public Notification buildNotification(NotificationParams params) {
        NotificationBuilderImpl builder = new NotificationBuilderImpl(params.context, params.notification, params.contentTitle, params.contentText, params.contentInfo, params.tickerView, params.number, params.contentIntent, params.fullScreenIntent, params.largeIcon, params.progressMax, params.progress, params.progressIndeterminate, params.showWhen, params.useChronometer, params.priority, params.subText, params.localOnly, params.category, params.people, params.extras, params.color, params.visibility, params.publicVersion, params.groupKey, params.groupSummary, params.sortKey, params.remoteInputHistory, params.contentView, params.bigContentView, params.headsUpContentView, params.badgeIcon);
        // Actions go in before the style runs, so the style works on a builder that already holds
        // them.
        NotificationHelper.addActions(builder, params.actions);
        if (params.style != null) {
            params.style.apply(builder);
        }
        // The factory receives the builder after any style has changed it.
        Notification notification = NotificationFactory.build(params, builder);
        if (params.style != null) {
            NotificationHelper.getExtras(notification);
        }
        return notification;
    }
}
