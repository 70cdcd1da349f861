/*
 * Binder interface of a media session as a controller sees it. It covers queries (metadata,
 * playback state, queue, volume, flags, extras), transport commands (play, pause, seek, skip,
 * rewind, prepare), rating, custom commands and callback registration. It extends IInterface and
 * every method declares RemoteException, so any call may cross a process boundary and fail.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.List;

public interface MediaSessionBinder extends IInterface {
    /**
     * Relative change in the given direction; callingPackage identifies the requester.
     */
    void adjustVolume(int direction, int flags, String callingPackage) throws RemoteException;

    boolean dispatchMediaButton(KeyEvent event) throws RemoteException;

    long getFlags() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getPackageName() throws RemoteException;

    MediaMetadataCompat getMetadata() throws RemoteException;

    List<MediaSessionCompat.QueueItem> getQueue() throws RemoteException;

    PlaybackStateCompat getPlaybackState() throws RemoteException;

    ParcelableVolumeInfo getVolumeAttributes() throws RemoteException;

    PendingIntent getLaunchPendingIntent() throws RemoteException;

    /**
     * Pass the same callback instance that was given to `registerCallback`.
     */
    void unregisterCallback(IMediaControllerCallback callback) throws RemoteException;

    String getTag() throws RemoteException;

    CharSequence getQueueTitle() throws RemoteException;

    int getRatingType() throws RemoteException;

    boolean isTransportControlEnabled() throws RemoteException;

    /**
     * Sets an absolute volume value, unlike adjustVolume's relative step.
     */
    void setVolumeTo(int value, int flags, String callingPackage) throws RemoteException;

    void playFromUri(Uri uri, Bundle extras) throws RemoteException;

    void seekTo(long pos) throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void playFromMediaId(String mediaId, Bundle extras) throws RemoteException;

    void play() throws RemoteException;

    void setRating(RatingCompat rating) throws RemoteException;

    /**
     * Callbacks registered here are removed through unregisterCallback with the same instance.
     */
    void registerCallback(IMediaControllerCallback callback) throws RemoteException;

    /**
     * The reply to a command comes back through the wrapped result receiver rather than as a
     * return value.
     */
    void sendCommand(String command, Bundle args, MediaSessionCompat.ResultReceiverWrapper cb)
            throws RemoteException;

    void playFromSearch(String query, Bundle extras) throws RemoteException;

    /**
     * Each prepare method takes the same arguments as its play counterpart.
     */
    void prepareFromUri(Uri uri, Bundle extras) throws RemoteException;

    void skipToPrevious() throws RemoteException;

    void prepareFromMediaId(String mediaId, Bundle extras) throws RemoteException;

    void rewind() throws RemoteException;

    void skipToNext() throws RemoteException;

    void sendCustomAction(String action, Bundle args) throws RemoteException;

    /**
     * Identifies the target by the queue id carried in getQueue's QueueItem entries.
     */
    void skipTo(long queueId) throws RemoteException;

    void sendMediaButton() throws RemoteException;

    void prepareFromSearch(String query, Bundle extras) throws RemoteException;

    void fastForward() throws RemoteException;
}
