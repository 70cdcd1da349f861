/*
 * Abstract loader whose subclasses return either a notification list or one push payload through a
 * ResultCallback.
 */
package unnamed;

import java.util.List;

abstract class PushNotificationLoader {

    protected PushNotificationFactory pushService = new PushNotificationFactory(AppServices.getAppContext());

    abstract void loadNotifications(ResultCallback<List<PushNotificationBase>> callback);

    abstract void loadPushPayload(ResultCallback<PushPayload> callback);
}
