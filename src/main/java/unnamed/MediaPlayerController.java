/*
 * Wraps a MediaPlayerWrapper around one StreamRequest and decides how it is prepared. The media
 * type is resolved at construction. prepareForType gives the player the request URL, a secondary
 * URL for anything but audio, and the request headers. Outcomes reach the fragment through
 * controlsListener as onShow or onHide, and post limits how often the player is reset and prepared
 * again, first through the download item and then directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

final class MediaPlayerController implements PlayingListener, TaskPoster {
    /**
     * Shared with MediaFragment.onResume; clearing pending cancels a queued run.
     */
    final PendingRunnable resumeTask = new PendingRunnable(this);

    final MediaPlayerWrapper player;

    private final Context context;
    final StreamRequest mediaSource;
    MediaType mediaType;
    VisibilityListener2 controlsListener;
    Activity activity;
    int playbackMode;
    private int pendingRequests;

    MediaPlayerController(Context context, StreamRequest source, PlayerReadyListener readyListener) {
        this.context = context;
        mediaSource = source;
        mediaType = source.resolveMimeType();
        player = new MediaPlayerWrapper(this, this, readyListener);
    }

    /**
     * Calls after the state reaches RELEASED do nothing; any pending resume is cancelled first.
     */
    final void release() {
        resumeTask.pending = false;
        if (player.state != PlayerState.RELEASED) {
            if (player.playing) {
                player.pauseOrStop(false);
            }
            player.reset();
            player.player.release();
            player.setState(PlayerState.RELEASED);
        }
    }

    /**
     * On failure the type returns to NONE before the fallback notice, so it counts as unknown
     * again.
     */
    final void setMediaType(MediaType type) {
        mediaType = type;
        if (prepareForType()) {
            notifyPlayback();
        } else {
            mediaType = MediaType.NONE;
            notifyFallback();
        }
    }

    final void notifyPlayback() {
        if (controlsListener != null) {
            controlsListener.onShow();
        }
    }

    final void notifyFallback() {
        if (controlsListener != null) {
            controlsListener.onHide();
        }
    }

    final void restorePosition() {
        player.startAt(player.resumePosition);
    }

    final boolean prepareForType() {
        // Every type but AUDIO, NONE included, is prepared as video.
        return prepareSource(mediaType != MediaType.AUDIO);
    }

    private boolean prepareSource(boolean isVideo) {
        final String url = mediaSource.getUrl();

        String secondaryUrl = null;
        if (isVideo) {
            secondaryUrl = TurboManager.getTurboUrl(url);
        }

        final MediaSource source = new MediaSource(url, secondaryUrl);

        // The request headers are copied into the source before it goes to the player.
        mediaSource.addHeaders(source.headers);

        return player.setDataSource(context, source);
    }

    final void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        player.player.setOnVideoSizeChangedListener(listener);
    }

    final void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.completionListener = listener;
        // A listener attached after playback completed is called at once with the player.
        if (player.completionListener != null && player.completed) {
            listener.onCompletion(player.player);
        }
    }

    @Override
    public final void onPlayingChanged(boolean exit) {
        final String title;
        if (exit) {
            title = context.getString(R.string.popup_btn_open_video);
        } else {
            if (isAudioType()) {
                title = context.getString(R.string.popup_btn_open_audio);
            } else {
                title = context.getString(R.string.popup_btn_open_default);
            }
        }

        // Prefers the attached activity and uses the construction context when detached.
        MediaUtils.openWithChooser(activity != null ? activity : context, mediaType, mediaSource, title);
    }

    final boolean isAudioType() {
        return this.mediaType == MediaType.AUDIO;
    }

    @Override
    public final boolean post(Runnable callback) {
        final DownloadItem dataFile = mediaSource.item;
        // The first call with a download item queues a FallbackRunnable; if the queue refuses it,
        // the count stays at 1 and direct retries follow.
        if (dataFile != null && pendingRequests == 0) {
            pendingRequests++;
            if (dataFile.enqueue(new FallbackRunnable(this, callback))) {
                player.reset();
                return true;
            }
        }

        // The budget is playbackMode direct attempts plus one for a download item. With mode 5 and
        // an item, pendingRequests can reach 6, giving five direct retries after the queued one;
        // mode 1 without an item gives one. Direct retries prepare without a secondary URL.
        int sources = playbackMode;
        if (dataFile != null) {
            sources++;
        }
        if (pendingRequests < sources) {
            pendingRequests++;
            player.reset();

            return prepareSource(false);
        }

        return false;
    }
}
