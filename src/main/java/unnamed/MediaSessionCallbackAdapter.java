/*
 * Adapts ContentView calls onto a MediaSessionCallback, converting framework media objects into
 * their compat forms. showProgress reports the session as destroyed, addItem forwards a playback
 * state and removeItem forwards metadata.
 */
package unnamed;

import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

final class MediaSessionCallbackAdapter implements ContentView {
    final MediaSessionCallback callback;

    MediaSessionCallbackAdapter(MediaSessionCallback mediaSessionCallback) {
        this.callback = mediaSessionCallback;
    }

    @Override
    public final void showProgress() {
        this.callback.onSessionDestroyed();
    }

    @Override
    public final void updateRange(int ratingStyle, int streamType, int trackNumber, int totalTrackCount, int totalProgress) {
        new VolumeInfo(ratingStyle, streamType, trackNumber, totalTrackCount, totalProgress);
    }

    @Override
    public final void addItem(Object obj) {
        // The playback state is forwarded when the callback is not connected, and on API 22 or
        // later in every case.
        if (!this.callback.connected || Build.VERSION.SDK_INT >= 22) {
            this.callback.onPlaybackStateChanged(PlaybackStateCompat.fromPlaybackState(obj));
        }
    }

    @Override
    public final void addItems(List<?> list) {
        MediaSessionCompat.QueueItem.fromQueueItemList(list);
    }

    @Override
    public final void hideProgress() {
        if (this.callback.connected) {
            int sdkInt = Build.VERSION.SDK_INT;
        }
    }

    @Override
    public final void removeItem(Object obj) {
        // obj must be a framework MediaMetadata object for fromMediaMetadata to convert it.
        this.callback.onMetadataChanged(MediaMetadataCompat.fromMediaMetadata(obj));
    }
}
