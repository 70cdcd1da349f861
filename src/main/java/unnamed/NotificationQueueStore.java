/*
 * Keeps two persisted lists of push notifications, pending and active, each in its own file under
 * the app files directory. Each file object is created on first use, and every read or write locks
 * that store's holder, so the two lists never block each other. Saving pending notifications first
 * trims the list and reports each dropped item.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class NotificationQueueStore extends PushStorageBase
{
    private final LazyValue<NotificationFile> pendingStore = new LazyValue<NotificationFile>()
    {
        @Override
        protected NotificationFile create()
        {
            // The 4 matches the cap that savePending enforces.
            return new NotificationFile(filesDir + "pending", 4);
        }
    };

    private final LazyValue<NotificationFile> activeStore = new LazyValue<NotificationFile>()
    {
        @Override
        protected NotificationFile create()
        {
            return new NotificationFile(filesDir + "active", 100);
        }

    };

    public NotificationQueueStore(Context context, PushNotificationFactory factory)
    {
        super(context, factory);
    }

    public final List<PushNotificationBase> getPending()
    {
        synchronized(pendingStore)
        {
            return pendingStore.get().read(context, factory);
        }
    }

    public final void savePending(List<PushNotificationBase> notifications)
    {
        // Removes from the front of the caller's own list, so the oldest go first; six items lose
        // the first two and four are written.
        while(notifications.size() > 4)
        {
            PushNotificationBase pushnotification = notifications.remove(0);
            // Each dropped notification is posted to the main thread as a discard event before the
            // trimmed list is saved.
            EventBus.postToMainThread((new RequestConfigBuilder(Token.DISCARDED, pushnotification)).setCacheMode(Bound.QUEUE_OVERFLOW).setEnabled(false).params);
        }
        synchronized(pendingStore)
        {
            pendingStore.get().write(notifications);
        }
    }

    public final List<PushNotificationBase> getActive()
    {
        synchronized(activeStore)
        {
            return activeStore.get().read(context, factory);
        }
    }

    public final void saveActive(List<PushNotificationBase> notifications)
    {
        synchronized(activeStore)
        {
            activeStore.get().write(notifications);
        }
    }
}
