/*
 * Handed an INotificationSideChannel binder; remote calls may throw RemoteException.
 */
package unnamed;

import android.support.v4.app.INotificationSideChannel;
import android.os.RemoteException;

interface RemoteCallback {
    void onResult(INotificationSideChannel serviceConnection) throws RemoteException;
}
