/*
 * Builds a Notification from NotificationParams. Every field is passed to a
 * NotificationBuilderImpl2, actions are added, the optional style is applied to the builder, and
 * NotificationFactory produces the result. Style extras are applied to the built notification
 * afterwards, which is why a second style check follows the build.
 */
package unnamed;

import android.app.Notification;

class CompatNotificationBuilder
extends LegacyNotificationBuilder
{
	@Override
	public Notification buildNotification(NotificationParams params)
	{
		NotificationBuilderImpl2 builder = new NotificationBuilderImpl2(
			params.context,
			params.notification,
			params.contentTitle,
			params.contentText,
			params.contentInfo,
			params.tickerView,
			params.number,
			params.contentIntent,
			params.fullScreenIntent,
			params.largeIcon,
			params.progressMax,
			params.progress,
			params.progressIndeterminate,
			params.showWhen,
			params.useChronometer,
			params.priority,
			params.subText,
			params.localOnly,
			params.category,
			params.people,
			params.extras,
			params.color,
			params.visibility,
			params.publicVersion,
			params.groupKey,
			params.groupSummary,
			params.sortKey,
			params.remoteInputHistory,
			params.contentView,
			params.bigContentView,
			params.headsUpContentView);

		NotificationHelper.addActions(builder, params.actions);

		if (params.style != null)
		{
			params.style.apply(builder);
		}

		Notification notification = NotificationFactory.build(params, builder);

		if (params.style != null)
		{
			// This works on the finished Notification, so it must come after
			// NotificationFactory.build.
			NotificationHelper.applyStyleExtras(notification);
		}

		return notification;
	}
}
