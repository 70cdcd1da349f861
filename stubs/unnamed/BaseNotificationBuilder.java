package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * Stand-in for the Appboy SDK's notification factory: createBuilder makes the notification of
 * a push from its title ("t") and text ("a") on the channel the extras name ("ab_nc"); tapping it
 * sends "<package>.intent.APPBOY_NOTIFICATION_OPENED" with the push's extras.
 */
public abstract class BaseNotificationBuilder {
    public abstract Notification buildNotification(PushPayload payload, Context context, Bundle extras,
            Bundle originalExtras);

    public NotificationCompat.Builder createBuilder(PushPayload payload, Context context, Bundle extras,
            Bundle originalExtras) {
        Intent opened = new Intent(context.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED");
        opened.setPackage(context.getPackageName());
        opened.putExtras(originalExtras);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, originalExtras.getString("t", "").hashCode(),
                opened, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, extras != null ? extras.getString("ab_nc", "") : "")
                .setSmallIcon(R.drawable.ic_stat_notify_generic)
                .setContentTitle(originalExtras.getString("t"))
                .setContentText(originalExtras.getString("a"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
    }
}
