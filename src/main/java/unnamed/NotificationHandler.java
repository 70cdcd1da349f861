/*
 * Rebuilds the media notification whenever a message arrives and posts it under a fixed id, which
 * replaces the previous one. The notifier is held weakly, so messages after it is collected are
 * ignored, as is a null notification.
 */
package unnamed;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class NotificationHandler extends Handler {
    private final WeakReference<MediaNotifier> handlerRef;

    NotificationHandler(MediaNotifier mediaNotifier) {
        this.handlerRef = new WeakReference<>(mediaNotifier);
    }

    @Override
    public final void handleMessage(Message message) {
        MediaNotifier mediaNotifier = this.handlerRef.get();
        if (mediaNotifier != null) {
            Notification notification = mediaNotifier.buildNotification();
            if (notification != null) {
                mediaNotifier.notificationManager.notify(2131886081, notification);
            }
        }
    }
}
