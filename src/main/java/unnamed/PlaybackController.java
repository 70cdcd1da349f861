/*
 * Drives one media source through an AudioPlayer. It prepares the player with the source URL and
 * headers, plus the WebView cookies for that URL except for audio. It announces start or stop to
 * one state listener and releases the player and file watcher. As the player's task poster, it
 * retries preparation a bounded number of times. The media type, set at construction or through
 * setMediaType, decides cookies, the audio check and the toast text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

final class PlaybackController implements PlayingListener, TaskPoster {
    final ResumeTask resumeTask = new ResumeTask(this);
    private final Context context;
    final MediaSource source;
    AddressInfo mediaType;
    private int pendingProgress;
    final AudioPlayer player;
    Activity activity;
    PlaybackStateListener listener;
    int mode;
    /** Watches the played file; its deletion stops playback as if the track had ended. */
    MediaFileObserver watcher;

    PlaybackController(Context context, MediaSource source, ReadyCallback callback) {
        this.context = context;
        this.source = source;
        this.mediaType = source.getMediaType();
        player = new AudioPlayer(this, this, callback);
    }

    /**
     * Builds a data source from the current URL, fetching cookies only when secure is true, and
     * adds the source's referer and item headers.
     */
    private boolean prepare(boolean secure) {
        String url = source.getUrl();
        String cookies = secure ? android.webkit.CookieManager.getInstance().getCookie(url) : null;
        DataSource dataSource = new DataSource(url, cookies);
        source.addHeaders(dataSource.headers);
        return player.setDataSource(context, dataSource);
    }

    /**
     * Clears the pending resume and stops the watcher; the player part is skipped once its state
     * is RELEASED.
     */
    final void release() {
        resumeTask.pending = false;
        if (watcher != null) {
            watcher.stopWatching();
            watcher = null;
        }
        AudioPlayer player = this.player;
        if (player.state != PlayerState.RELEASED) {
            if (player.playing) {
                player.stopOrPause(false);
            }
            player.reset();
            player.player.release();
            player.setVolume(PlayerState.RELEASED);
        }
    }

    final void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        AudioPlayer player = this.player;
        player.completionListener = completionListener;
        // A listener set after the track has completed hears it at once.
        if (player.completionListener != null && player.completed) {
            completionListener.onCompletion(player.player);
        }
    }

    final void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        player.player.setOnVideoSizeChangedListener(listener);
    }

    final void setMediaType(AddressInfo mediaType) {
        this.mediaType = mediaType;
        // A failed typed prepare sets the type back to NONE and announces a stop; success
        // announces a start.
        if (prepareWithType()) {
            startStream();
        } else {
            this.mediaType = AddressInfo.NONE;
            pauseStream();
        }
    }

    /** Stops (or, with pause, pauses) the player and the watching of its file. */
    final void stopPlayback(boolean pause) {
        if (watcher != null) {
            watcher.stopWatching();
            watcher = null;
        }
        player.stopOrPause(pause);
    }

    /** Ends the track as the player does when it completes: the completion listener hears it. */
    final void onTrackCompleted() {
        player.completed = true;
        if (player.completionListener != null) {
            player.completionListener.onCompletion(player.player);
        }
    }

    final void startStream() {
        if (listener != null) {
            listener.onPlaybackStarted();
        }
    }

    final void pauseStream() {
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }

    final boolean prepareWithType() {
        // Cookies are sent for every type except AUDIO.
        boolean secure = mediaType != AddressInfo.AUDIO;
        return prepare(secure);
    }

    final boolean isAudio() {
        return mediaType == AddressInfo.AUDIO;
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        String status;
        if (playing) {
            status = context.getString(R.string.lbl_media_playback);
        } else {
            if (isAudio()) {
                status = context.getString(R.string.lbl_media_playback_audio);
            } else {
                status = context.getString(R.string.lbl_media_playback_video);
            }
        }
        // Uses the activity while attached, else the constructor context.
        Context toast = activity != null ? activity : context;
        android.widget.Toast.makeText(toast, status, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean post(Runnable runnable) {
        int maxQueued;
        boolean ok = true;
        DownloadItem item = source.item;
        // The first post for a download item asks it to save its URL with a conditional retry; if
        // accepted, the player is reset and true returned without preparing.
        if (item != null && pendingProgress == 0) {
            pendingProgress++;
            ConditionalRunnable conditional = new ConditionalRunnable(this, runnable);
            if (item.requestSaveUrl(conditional)) {
                player.reset();
                return ok;
            }
        }
        // Later posts prepare without cookies until the limit is reached: mode, plus one for
        // items. With a URL source and mode 5, five posts prepare and the sixth returns false; an
        // item has one more slot, which its first post uses.
        if (item != null) {
            maxQueued = 1 + mode;
        } else {
            maxQueued = mode;
        }
        if (pendingProgress < maxQueued) {
            pendingProgress++;
            player.reset();
            ok = prepare(false);
        } else {
            ok = false;
        }
        return ok;
    }
}
