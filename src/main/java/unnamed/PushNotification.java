/*
 * One pushed dialog notification. It reads five strings in order (title, message, positive and
 * negative button labels, action) and has a mutable expiry time that starts at -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class PushNotification
{
    long expiryTime;
    final String title;
    final String message;
    final String positiveButton;
    final String negativeButton;
    final String action;

    PushNotification(InputStream inputstream) throws IOException
    {
        expiryTime = -1L;
        title = AppUtils.readString(inputstream);
        message = AppUtils.readString(inputstream);
        positiveButton = AppUtils.readString(inputstream);
        negativeButton = AppUtils.readString(inputstream);
        action = AppUtils.readString(inputstream);
    }
}
