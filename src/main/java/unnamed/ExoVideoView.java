package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

/**
 * VideoPlayerView's engine on devices that support the newer player (DeviceUtil): ExoPlayer is not
 * on this build's class path, so it plays through the platform MediaPlayer onto a TextureView.
 */
public class ExoVideoView extends TextureView implements PlaybackEngine, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    private PlayerCallback listener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    private View overlayView;
    private float volume = 1.0F;
    private int state = PlayerEventType.IDLE;
    private int bufferPercent;
    /** A seek asked for before the video was prepared, or -1. */
    private int pendingSeek = -1;
    /** start was asked for before the video was prepared. */
    private boolean startRequested;

    public ExoVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoUri(Uri uri) {
        this.uri = uri;
        startRequested = false;
        open();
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

    private void open() {
        releasePlayer();
        bufferPercent = 0;
        if (uri == null) {
            setState(PlayerEventType.IDLE);
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setVolume(volume, volume);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            setState(PlayerEventType.PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(PlayerEventType.ERROR);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        if (overlayView != null && newState != PlayerEventType.PLAYING) {
            overlayView.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onPlayerEvent(newState);
        }
    }

    /** A player that has a loaded video to play, pause or seek. */
    private boolean isPrepared() {
        return mediaPlayer != null && state != PlayerEventType.IDLE && state != PlayerEventType.PREPARING
                && state != PlayerEventType.STARTED && state != PlayerEventType.ERROR;
    }

    @Override
    public void start() {
        if (isPrepared()) {
            mediaPlayer.start();
            if (state != PlayerEventType.STALLED) {
                setState(PlayerEventType.PLAYING);
            }
        } else if (state == PlayerEventType.PREPARING) {
            startRequested = true;
            setState(PlayerEventType.STARTED);
        } else if (state == PlayerEventType.IDLE && uri != null) {
            // After stop the video is loaded again and starts once prepared.
            open();
            if (state == PlayerEventType.PREPARING) {
                startRequested = true;
                setState(PlayerEventType.STARTED);
            }
        }
    }

    @Override
    public void pause() {
        startRequested = false;
        if (state == PlayerEventType.STARTED) {
            // The start asked for before the video was prepared is dropped.
            setState(PlayerEventType.PREPARING);
        } else if (isPrepared() && (state == PlayerEventType.PLAYING || state == PlayerEventType.STALLED)) {
            mediaPlayer.pause();
            setState(PlayerEventType.PAUSED);
        }
    }

    @Override
    public void stop() {
        startRequested = false;
        releasePlayer();
        setState(PlayerEventType.IDLE);
    }

    @Override
    public void seekTo(int position) {
        if (isPrepared()) {
            mediaPlayer.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    @Override
    public void reset() {
        uri = null;
        pendingSeek = -1;
        stop();
    }

    @Override
    public void release() {
        startRequested = false;
        releasePlayer();
        state = PlayerEventType.IDLE;
    }

    @Override
    public void destroy() {
        release();
        listener = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getBufferedPosition() {
        return (long) bufferPercent * getDuration() / 100;
    }

    @Override
    public int getVideoWidth() {
        return isPrepared() ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isPrepared() ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(PlayerEventType.PREPARED);
        if (pendingSeek >= 0) {
            mp.seekTo(pendingSeek);
            pendingSeek = -1;
        }
        // The listener may have started playback on PREPARED already.
        if (startRequested && state == PlayerEventType.PREPARED) {
            startRequested = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(PlayerEventType.ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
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

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // A new frame is on screen: the overlay gives way to the playing video.
        if (overlayView != null && state == PlayerEventType.PLAYING) {
            overlayView.setVisibility(View.GONE);
        }
    }
}
