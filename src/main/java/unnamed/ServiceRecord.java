/*
 * Mutable record for one service component: whether it is bound, its connection, a queue of
 * pending callbacks and a retry counter.
 */
package unnamed;

import android.support.v4.app.INotificationSideChannel;
import android.content.ComponentName;

import java.util.LinkedList;

final class ServiceRecord {
	public boolean bound = false;
	public final ComponentName componentName;
	public INotificationSideChannel connection;
	public LinkedList<RemoteCallback> pendingRequests = new LinkedList<>();
	public int retryCount = 0;

	public ServiceRecord(ComponentName componentName) {
		this.componentName = componentName;
	}
}
