package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Appboy SDK's push handling: the app registers the notification builder here;
 * a push is told to the app by the "<package>.intent.APPBOY_PUSH_RECEIVED" broadcast, and a
 * notification push is built with the builder and posted.
 */
public final class AppboyRegistry {
    private static BaseNotificationBuilder builder;

    private AppboyRegistry() {
    }

    public static BaseNotificationBuilder getBuilder() {
        return builder;
    }

    public static void setBuilder(BaseNotificationBuilder notificationBuilder) {
        builder = notificationBuilder;
    }

    public static void handlePush(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Intent received = new Intent(context.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED");
        received.setPackage(context.getPackageName());
        received.putExtras(extras);
        context.sendBroadcast(received);
        if (builder != null && AppboyPushChecker.isAppboyNotification(intent)) {
            Bundle appboyExtras = extras.getBundle("extra");
            Notification notification = builder.buildNotification(new PushPayload(extras), context,
                    appboyExtras != null ? appboyExtras : new Bundle(), extras);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify("appboy_notification", extras.getString("t", "").hashCode(), notification);
        }
    }
}
