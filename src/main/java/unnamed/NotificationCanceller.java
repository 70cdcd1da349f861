/*
 * Removes a notification by id from the active list in NotificationQueueStore and writes the list
 * back only when an entry was removed.
 */
package unnamed;

import android.os.Build;

import java.util.Iterator;
import java.util.List;

public final class NotificationCanceller {
	public final NotificationQueueStore storage;

	public static boolean isBelowMarshmallow() {
		return Build.VERSION.SDK_INT < 23;
	}

	public NotificationCanceller(NotificationQueueStore notificationQueueStore) {
		this.storage = notificationQueueStore;
	}

	public final void cancel(int i) {
		removeById(i);
	}

	@Override
	public final String toString() {
		return super.toString();
	}

	public final void removeById(int i) {
		boolean z = false;
		List active = this.storage.getActive();
		Iterator it = active.iterator();
		while (it.hasNext()) {
			PushNotificationBase pushNotification = (PushNotificationBase) it.next();
			// Only the first entry with a matching id is removed. Breaking right after remove
			// keeps the iterator from advancing over the changed list.
			if (i == pushNotification.id) {
				active.remove(pushNotification);
				z = true;
				break;
			}
		}
		// An unknown id leaves storage unwritten.
		if (z) {
			this.storage.saveActive(active);
		}
	}
}
