package unnamed;

import android.os.RemoteException;

/**
 * Called with the connected service. Remote calls inside may throw RemoteException.
 */
interface RemoteCallback {
    void onResult(ServiceConnection2 serviceConnection) throws RemoteException;
}
