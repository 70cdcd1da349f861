/*
 * Callbacks that a media browser service uses to report a connection with its session token and
 * extras, a failed connection, and the children loaded for a media id. Each call may throw
 * RemoteException because it crosses a binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

interface MediaBrowserServiceCallbacks {
    IBinder asBinder();
    
    void onConnect(final String p0, final MediaSessionCompat.Token p1, final Bundle p2) throws RemoteException;
    
    void onConnectFailed() throws RemoteException;
    
    void onLoadChildren(final String p0, final List<MediaBrowserCompat.MediaItem> p1, final Bundle p2) throws RemoteException;
}
