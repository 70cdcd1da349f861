/*
 * Builds a Notification from NotificationArgs. It passes the argument fields into a
 * PlatformNotificationBuilder, adds actions and style, and lets NotificationFactory produce the
 * result. When a style is set, it then writes the style's compat extras into the built
 * notification's extras bundle, read through getExtras.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

class NotificationBuilderImpl extends NotificationBuilderBase {
    @Override
    public Notification build(NotificationArgs args) {
        PlatformNotificationBuilder builder = new PlatformNotificationBuilder(args.context, args.notification,
                                     args.contentTitle, args.contentText, args.contentInfo, args.tickerView,
                                     args.number, args.contentIntent, args.fullScreenIntent, args.largeIcon,
                                     args.progressMax, args.progress, args.progressIndeterminate,
                                     args.showWhen, args.useChronometer, args.priority, args.subText,
                                     args.localOnly, args.people, args.extras, args.groupKey,
                                     args.groupSummary, args.sortKey);
        NotificationExtras.addActions(builder, args.actions);
        NotificationExtras.addStyle(builder, args.style);

        Notification notification = NotificationFactory.build(args, builder);
        // The style's extras are added after the build, into the bundle read back from the result;
        // if that bundle is null, they are skipped.
        if (args.style != null) {
            Bundle extras = getExtras(notification);
            if (extras != null) {
                args.style.addCompatExtras(extras);
            }
        }

        return notification;
    }

    @Override
    public Bundle getExtras(Notification n) {
        return NotificationBundles.getExtras(n);
    }
}
