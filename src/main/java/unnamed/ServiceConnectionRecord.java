/*
 * Per-service state for a ComponentName: whether it is bound, a queue of pending RemoteCallback
 * requests, its side-channel interface and an int state, all mutable except the name.
 */
package unnamed;

import android.support.v4.app.INotificationSideChannel;
import android.content.ComponentName;

import java.util.LinkedList;

final class ServiceConnectionRecord {
    public final ComponentName componentName;

    public boolean bound = false;
    public LinkedList<RemoteCallback> pendingRequests = new LinkedList<RemoteCallback>();
    public INotificationSideChannel connection;
    public int state = 0;

    public ServiceConnectionRecord(ComponentName componentName) {
      this.componentName = componentName;
    }
}
