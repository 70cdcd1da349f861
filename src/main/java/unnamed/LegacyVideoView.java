package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoPlayerView's engine on devices without the newer player (DeviceUtil): the platform
 * VideoView, reporting its states to the player.
 */
public class LegacyVideoView extends VideoView implements PlaybackEngine, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {
    private PlayerCallback listener;
    /** The prepared player, which VideoView hands out only in onPrepared. */
    private MediaPlayer mediaPlayer;
    private View overlayView;
    private float volume = 1.0F;
    private int state = PlayerEventType.IDLE;
    private int bufferPercent;
    /** start was asked for before the video was prepared; VideoView starts it once prepared. */
    private boolean startRequested;

    public LegacyVideoView(Context context) {
        super(context);
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
        setOnInfoListener(this);
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoUri(Uri uri) {
        mediaPlayer = null;
        bufferPercent = 0;
        // A start asked for earlier still applies: VideoView keeps it for the new video.
        setState(startRequested ? PlayerEventType.STARTED : PlayerEventType.PREPARING);
        setVideoURI(uri);
    }

    @Override
    public void setVideoPath(String path) {
        setVideoUri(Uri.parse(path));
    }

    @Override
    public void attachOverlayView(View view) {
        overlayView = view;
        view.setVisibility(state == PlayerEventType.PLAYING ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    private void setState(int newState) {
        state = newState;
        if (overlayView != null) {
            overlayView.setVisibility(newState == PlayerEventType.PLAYING ? View.GONE : View.VISIBLE);
        }
        if (listener != null) {
            listener.onPlayerEvent(newState);
        }
    }

    @Override
    public void start() {
        // Before it is prepared VideoView only remembers to start.
        super.start();
        if (mediaPlayer == null) {
            startRequested = true;
            if (state == PlayerEventType.PREPARING) {
                setState(PlayerEventType.STARTED);
            }
        } else if (state != PlayerEventType.STALLED && state != PlayerEventType.ERROR) {
            setState(PlayerEventType.PLAYING);
        }
    }

    @Override
    public void pause() {
        startRequested = false;
        super.pause();
        if (state == PlayerEventType.PLAYING || state == PlayerEventType.STALLED) {
            setState(PlayerEventType.PAUSED);
        } else if (state == PlayerEventType.STARTED) {
            // The start asked for before the video was prepared is dropped.
            setState(PlayerEventType.PREPARING);
        }
    }

    @Override
    public void stop() {
        startRequested = false;
        stopPlayback();
        mediaPlayer = null;
        setState(PlayerEventType.IDLE);
    }

    @Override
    public void reset() {
        stop();
    }

    @Override
    public void release() {
        startRequested = false;
        stopPlayback();
        mediaPlayer = null;
        state = PlayerEventType.IDLE;
    }

    @Override
    public void destroy() {
        release();
        listener = null;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getBufferedPosition() {
        return (long) bufferPercent * getDuration() / 100;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        mp.setVolume(volume, volume);
        mp.setOnBufferingUpdateListener(this);
        setState(PlayerEventType.PREPARED);
        // VideoView starts by itself after this when start was asked for earlier; the listener may
        // have started it on PREPARED already.
        if (startRequested && state == PlayerEventType.PREPARED) {
            startRequested = false;
            setState(PlayerEventType.PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(PlayerEventType.ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // VideoView drops a start asked for earlier on an error.
        startRequested = false;
        setState(PlayerEventType.ERROR);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == PlayerEventType.PLAYING) {
            setState(PlayerEventType.STALLED);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == PlayerEventType.STALLED) {
            setState(PlayerEventType.PLAYING);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        if (listener != null) {
            listener.onBufferUpdate((int) getBufferedPosition(), getCurrentPosition());
        }
    }
}
