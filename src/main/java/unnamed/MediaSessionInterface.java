/*
 * Declares the calls a controller can make on a media session across a binder: transport controls,
 * queue reads and edits, repeat, shuffle and captioning settings, volume, and callback
 * registration. It extends IInterface, so an implementation can be handed out as a binder. Every
 * method declares RemoteException, so callers must catch or rethrow it when the remote side fails.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.List;

public interface MediaSessionInterface extends IInterface {
    void adjustVolume(int direction, int flags, String packageName)
            throws RemoteException;

    void setVolumeTo(int value, int flags, String packageName)
            throws RemoteException;

    /**
     * playFromMediaId, playFromSearch and playFromUri each take an extras Bundle alongside the id,
     * query or Uri that picks what to play.
     */
    void play() throws RemoteException;

    void playFromMediaId(String uri, Bundle extras)
            throws RemoteException;

    void playFromSearch(String query, Bundle extras)
            throws RemoteException;

    void playFromUri(Uri uri, Bundle extras)
            throws RemoteException;

    /**
     * A queue entry is picked here by a long id, while removeQueueItemAt and addQueueItemAt use an
     * int position.
     */
    void skipToQueueItem(long id) throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void fastForward() throws RemoteException;

    void rewind() throws RemoteException;

    void seekTo(long pos) throws RemoteException;

    void rate(RatingCompat rating) throws RemoteException;

    void rateWithExtras(RatingCompat rating, Bundle extras)
            throws RemoteException;

    void sendCustomAction(String action, Bundle args)
            throws RemoteException;

    MediaMetadataCompat getMetadata() throws RemoteException;

    PlaybackStateCompat getPlaybackState() throws RemoteException;

    /**
     * getQueue returns QueueItem entries, but the add and remove calls below take a
     * MediaDescriptionCompat or an index instead.
     */
    List<MediaSessionCompat.QueueItem> getQueue() throws RemoteException;

    void addQueueItem(MediaDescriptionCompat description)
            throws RemoteException;

    void addQueueItemAt(MediaDescriptionCompat description, int index)
            throws RemoteException;

    void removeQueueItem(MediaDescriptionCompat description)
            throws RemoteException;

    void removeQueueItemAt(int index) throws RemoteException;

    CharSequence getQueueTitle() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    int getRatingType() throws RemoteException;

    /**
     * Repeat and shuffle modes travel as ints. Shuffle also has a boolean setter and query next to
     * its int form.
     */
    void setRepeatMode(int repeatMode) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void setShuffleMode(int shuffleMode) throws RemoteException;

    int getShuffleMode() throws RemoteException;

    void setCaptioningEnabled(boolean enabled) throws RemoteException;

    boolean isCaptioningEnabled() throws RemoteException;

    void setShuffleEnabled(boolean enabled) throws RemoteException;

    boolean isShuffleModeEnabled() throws RemoteException;

    boolean isTransportControlEnabled()
            throws RemoteException;

    /**
     * Volume settings come back as ParcelableVolumeInfo, a parcelable type, so they can be
     * marshalled across the binder.
     */
    ParcelableVolumeInfo getVolumeAttributes()
            throws RemoteException;

    PendingIntent getLaunchPendingIntent()
            throws RemoteException;

    long getFlags() throws RemoteException;

    /**
     * The prepare calls take the same arguments as the matching play calls above.
     */
    void prepare() throws RemoteException;

    void prepareFromMediaId(String mediaId, Bundle extras)
            throws RemoteException;

    void prepareFromSearch(String query, Bundle extras)
            throws RemoteException;

    void prepareFromUri(Uri uri, Bundle extras)
            throws RemoteException;

    boolean dispatchMediaButton(KeyEvent mediaButtonEvent)
            throws RemoteException;

    String getTag() throws RemoteException;

    /**
     * Callbacks are IMediaControllerCallback objects, which are binder interfaces themselves, so
     * the session can call back into another process.
     */
    void registerCallback(IMediaControllerCallback callback)
            throws RemoteException;

    void unregisterCallback(IMediaControllerCallback callback)
            throws RemoteException;

    /**
     * The method returns void, so any result comes back through the ResultReceiverWrapper.
     */
    void sendCommandWithResult(String command, Bundle params, MediaSessionCompat.ResultReceiverWrapper cb)
            throws RemoteException;

    String getCallingPackage() throws RemoteException;
}
