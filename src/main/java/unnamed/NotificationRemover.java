/*
 * Removes a notification by id from the active list kept in a NotificationStore, rewriting the
 * stored list only when an entry was removed; isLegacyOs reports whether the device runs an API
 * level below 23.
 */
package unnamed;

import android.os.Build;

import java.util.Iterator;
import java.util.List;

public final class NotificationRemover {
    public final NotificationStore store;

    public NotificationRemover(NotificationStore store) {
        this.store = store;
    }

    public static boolean isLegacyOs() {
        return Build.VERSION.SDK_INT < 23;
    }

    public final void dismiss(int notificationId) {
        removeById(notificationId);
    }

    /**
     * Only the first entry with a matching id is removed. The loop stops right after the removal,
     * so the iterator is never advanced over the changed list, and an unknown id leaves the file
     * untouched.
     */
    public final void removeById(int id) {
        List<PushNotificationBase> active = this.store.getActive();
        Iterator<PushNotificationBase> it = active.iterator();
        boolean hasRemoved = false;
        while (true) {
            if (it.hasNext()) {
                PushNotificationBase notification = it.next();
                if (id == notification.id) {
                    active.remove(notification);
                    hasRemoved = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (hasRemoved) {
            this.store.saveActive(active);
        }
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
