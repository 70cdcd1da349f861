/*
 * Declares the media session operations callers use: getting and setting playback callbacks,
 * optionally on a given Handler, dispatching a media button KeyEvent, and reading playback state,
 * metadata and the queue through the support library's session types.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.List;

public interface MediaSessionApi {

    public abstract BaseCallbacks getCallbacks();

    public abstract void setCallback(PlaybackCallback callback);

    public abstract void setCallback(PlaybackCallback callback, Handler handler);

    public abstract boolean dispatchMediaButtonEvent(KeyEvent mediaButtonIntent);

    public abstract PlaybackStateCompat getPlaybackState();

    public abstract MediaMetadataCompat getMetadata();

    public abstract List<MediaSessionCompat.QueueItem> getQueue();
}
