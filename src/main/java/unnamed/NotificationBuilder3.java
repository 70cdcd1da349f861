/*
 * Builds an Android Notification from a parameter object in four steps. It copies the params'
 * fields into a new NotificationData, adds the params' actions to it, and lets an optional style
 * apply itself to that data. It then hands both params and data to NotificationFactory for the
 * final build. When a style is present, the built notification's extras are then fetched through
 * NotificationHelper.
 */
package unnamed;

import android.app.Notification;

final class NotificationBuilder3 extends NotificationBuilderBase
{@Override
public final Notification buildNotification(NotificationParams params)
{NotificationData data = new NotificationData(params.context, params.notification,
                                             params.contentTitle, params.contentText,
                                             params.contentInfo,
                                             params.tickerView,
                                             params.number, params.contentIntent,
                                             params.fullScreenIntent, params.largeIcon,
                                             params.progressMax,
                                             params.progress, params.progressIndeterminate,
                                             params.showWhen, params.useChronometer,
                                             params.priority, params.subText,
                                             params.localOnly,
                                             params.category, params.people,
                                             params.extras, params.color,
                                             params.visibility, params.publicVersion,
                                             params.groupKey, params.groupSummary,
                                             params.sortKey, params.remoteInputHistory,
                                             params.contentView,
                                             params.bigContentView, params.headsUpContentView,
                                             params.channelId,
                                             params.badgeIcon,
                                             params.shortcutId,
                                             params.timeout, params.colorized,
                                             params.colorizedSet,
                                             params.groupAlertBehavior);

// Actions are attached before the style is applied, so the style works on data that already holds
// them.
NotificationHelper.addActions(data, params.actions);
                                                          
// The style is optional; with none, the data goes to the factory as copied from params plus
// actions.
if(params.style != null)
    params.style.apply(data);

// The factory receives both the original params and the filled data.
Notification notification = NotificationFactory.build(params, data);

 if(params.style != null)
        NotificationHelper.getExtras(notification);

    return notification;
}

}
