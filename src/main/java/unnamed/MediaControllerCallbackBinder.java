/*
 * Declares a remote callback interface that extends IInterface, so implementations can be handed
 * out as a Binder. Every method may throw RemoteException. The overloads take media-session types
 * (metadata, playback state, volume info, queue items), a CharSequence, an event name with a
 * Bundle, or plain int and boolean values. What each call does is left to implementations.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public interface MediaControllerCallbackBinder extends IInterface {
    void a() throws RemoteException;

    void a(int value) throws RemoteException;

    void a(Bundle extras) throws RemoteException;

    void a(MediaMetadataCompat metadata) throws RemoteException;

    void a(ParcelableVolumeInfo volumeInfo) throws RemoteException;

    void a(PlaybackStateCompat state) throws RemoteException;

    void a(CharSequence title) throws RemoteException;

    void a(String event, Bundle extras) throws RemoteException;

    void a(List<MediaSessionCompat.QueueItem> queue) throws RemoteException;

    void a(boolean enabled) throws RemoteException;

    void b(int value) throws RemoteException;

    void b(boolean enabled) throws RemoteException;
}
