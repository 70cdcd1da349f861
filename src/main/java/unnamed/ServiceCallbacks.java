/*
 * Callbacks to a media browser client: deliver the loaded children for a media id, pass a session
 * token, or disconnect. Each method can throw RemoteException, as binder calls do. asBinder
 * returns the binder behind the client.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

interface ServiceCallbacks
{
    void onChildrenLoaded(String mediaId,
                          List<MediaBrowserCompat.MediaItem> list,
                          Bundle options) throws RemoteException;

    void disconnect() throws RemoteException;

    void onSessionToken(String mediaId, MediaSessionCompat.Token token, Bundle options) throws RemoteException;

    IBinder asBinder();
}
