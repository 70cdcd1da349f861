/*
 * Persists two notification lists as files under the app's files directory, one for pending and
 * one for active notifications, each behind a lazily created NotificationFile. Each cache object
 * is also the lock for its own file, so reads and writes of one list are serialized while the
 * other list stays independent. savePending trims the list to four entries before writing and
 * announces each dropped entry as an event.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class NotificationStore extends FileStoreBase {
    private final LazyValue<NotificationFile> pendingCache = new LazyValue<NotificationFile>() {
        @Override
        protected final NotificationFile create() {
            // Passes 4, the same limit savePending enforces.
            return new NotificationFile(FileStoreBase.filesDirPath + "pending", 4);
        }
    };
    private final LazyValue<NotificationFile> activeCache = new LazyValue<NotificationFile>() {
        @Override
        protected final NotificationFile create() {
            return new NotificationFile(FileStoreBase.filesDirPath + "active", 100);
        }
    };

    public NotificationStore(Context context, PushNotificationFactory factory) {
        super(context, factory);
    }

    public final List<PushNotificationBase> getPending() {
        List<PushNotificationBase> notifications;
        synchronized (this.pendingCache) {
            notifications = this.pendingCache.get().read(this.context, this.config);
        }
        return notifications;
    }

    public final void savePending(List<PushNotificationBase> notifications) {
        // Keep at most four pending notifications, dropping the oldest ones
        while (notifications.size() > 4) {
            // Entries are removed from index 0 of the caller's own list, which is changed in
            // place. For six entries, the first two are removed, two DROPPED events with reason
            // QUEUE_FULL and notify off go to the main thread, and four entries are written.
            EventBus.postToMainThread(new PushEventBuilder(PushEventType.DROPPED, notifications.remove(0)).setFilter(PushEventReason.QUEUE_FULL).setNotify(false).params);
        }
        synchronized (this.pendingCache) {
            this.pendingCache.get().write(notifications);
        }
    }

    public final void saveActive(List<PushNotificationBase> notifications) {
        synchronized (this.activeCache) {
            this.activeCache.get().write(notifications);
        }
    }

    public final boolean hasPending() {
        // Reads the whole pending file on each call.
        return !getPending().isEmpty();
    }

    public final List<PushNotificationBase> getActive() {
        List<PushNotificationBase> notifications;
        synchronized (this.activeCache) {
            notifications = this.activeCache.get().read(this.context, this.config);
        }
        return notifications;
    }
}
