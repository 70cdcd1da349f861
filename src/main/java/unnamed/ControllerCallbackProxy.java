/*
 * Turns media controller callbacks into messages on the owner's handler. Each override posts a
 * fixed code with up to two arguments: 1 event, 2 playback state, 3 metadata, 4 volume, 5 queue, 6
 * queue title, 7 extras and 8 session destroyed. The handler then does the real work rather than
 * the callback itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

final class ControllerCallbackProxy extends ControllerCallbackBase {
    /**
     * The handler is read from the owner on every callback, not cached here.
     */
    final MediaSessionCallback owner;

    ControllerCallbackProxy(MediaSessionCallback _owner) {
        owner = _owner;
    }

    @Override
    public final void onExtrasChanged(Bundle bundle) throws RemoteException {
        owner.handler.postToHandler(7, bundle, null);
    }

    @Override
    public final void onEvent(String s, Bundle bundle) throws RemoteException {
        // The event name is the first argument and its extras are the second; every other callback
        // leaves the second argument null.
        owner.handler.postToHandler(1, s, bundle);
    }

    @Override
    public final void onSessionDestroyed() throws RemoteException {
        owner.handler.postToHandler(8, null, null);
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackstatecompat) throws RemoteException {
        owner.handler.postToHandler(2, playbackstatecompat, null);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediadatacompat) throws RemoteException {
        owner.handler.postToHandler(3, mediadatacompat, null);
    }

    @Override
    public final void onQueueChanged(List<MediaSessionCompat.QueueItem> list) throws RemoteException {
        owner.handler.postToHandler(5, list, null);
    }

    @Override
    public final void onQueueTitleChanged(CharSequence charsequence) throws RemoteException {
        owner.handler.postToHandler(6, charsequence, null);
    }

    @Override
    public final void onVolumeInfoChanged(
        final ParcelableVolumeInfo parcelableVolumeInfo) throws RemoteException {
        // A null volume info is posted as a null argument; otherwise its fields a through e are
        // copied, in that order, into a new VolumeInfo.
        VolumeInfo volumeinfo = null;
        if (parcelableVolumeInfo != null) {
            volumeinfo = new VolumeInfo(
                parcelableVolumeInfo.a,
                parcelableVolumeInfo.b,
                parcelableVolumeInfo.c,
                parcelableVolumeInfo.d,
                parcelableVolumeInfo.e);
        }
        owner.handler.postToHandler(4, volumeinfo, null);
    }
}
