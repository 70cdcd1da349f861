/*
 * Plain title-and-text push notification, built by PushNotificationFactory for the DEFAULT type or
 * restored from a stream. It rejects content with neither a title nor text, and it adds only the
 * title and text to the base notification parameters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;

final class TextNotification extends PushNotificationBase {

    TextNotification(Context context, DataInputStream stream, PushAction action) throws IOException, IllegalArgumentException {
        // The stream form reads the stored Bundle and then applies the same check as the Bundle
        // form.
        this(context, readBundle(stream), action);
    }

    TextNotification(Context context, Bundle extras, PushAction action) throws IllegalArgumentException {
        super(context, extras, action);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Both title and text are not allowed to be empty at the same time");
        }
    }

    @Override
    public final NotificationType2 getType() {
        return NotificationType2.DEFAULT;
    }

    @Override
    public final NotificationType getDisplayType() {
        return NotificationType.GENERAL;
    }

    @Override
    public final NotificationParams buildNotification() {
        return super.buildNotification().setContentTitle(this.title).setContentText(this.text);
    }

}
