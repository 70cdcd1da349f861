package unnamed;

import android.content.ComponentName;

import java.util.LinkedList;

/**
 * Binding state for one service component, with pending requests and a retry count.
 */
final class ServiceRecord {
	public boolean bound = false;
	public final ComponentName componentName;
	public BinderCallback connection;
	public LinkedList<RemoteCallback> pendingRequests = new LinkedList<>();
	public int retryCount = 0;

	public ServiceRecord(ComponentName componentName) {
		this.componentName = componentName;
	}
}
