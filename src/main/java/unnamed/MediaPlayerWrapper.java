/*
 * Wraps an android MediaPlayer, keeps its own copy of the player state, and reports whenever
 * playback becomes possible or stops being possible. A PlayerEventListener receives every player
 * callback and writes into this object's fields (state, buffer percentage, seek target,
 * completion). PlayerControl exposes the same object to a MediaController. Setting a data source
 * moves the state from IDLE to INITIALIZED, and preparation starts only after playWhenReady or
 * pendingStart is set. Once the state is RELEASED, setState ignores further changes and
 * setDataSource does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class MediaPlayerWrapper {
    final MediaPlayer player;
    final PlayerControl control;
    private final PlayerEventListener eventListener;
    final TaskRunner taskRunner;
    private final StateListener stateCallback;
    private final PlayerReadyListener readyListener;
    int bufferSteps;
    MediaPlayer.OnCompletionListener completionListener;
    PlayingListener playingListener;
    BufferingListener bufferingListener;
    /**
     * Counts as a request to play in both canPlay and prepareIfReady, the same as pendingStart.
     */
    boolean playWhenReady;
    boolean playing;
    int bufferPercentage;
    boolean completed;
    /**
     * Integer.MAX_VALUE means no seek is in flight. PlayerControl.seekTo stores the requested
     * position here, and the event listener resets it when the seek completes.
     */
    int seekTarget = Integer.MAX_VALUE;
    int state = PlayerState.IDLE;
    private boolean resumeRequested;
    private boolean pendingStart;

    MediaPlayerWrapper(StateListener stateCallback,
                       TaskRunner taskRunner,
                       PlayerReadyListener readyListener) {
        this.player = new MediaPlayer();

        this.eventListener = new PlayerEventListener(this);

        this.control = new PlayerControl(this);

        this.stateCallback = stateCallback;
        this.taskRunner = taskRunner;
        // The caller's listener is wrapped so that, when readiness is lost, playback is paused
        // before the caller is told.
        this.readyListener = new PlayerReadyListener() {
            @Override
            public void onReadyChanged(boolean ready) {
                if (!ready) {
                    // pauseOrStop acts only while playing, so losing readiness while idle changes
                    // nothing.
                    pauseOrStop(true);
                }
                readyListener.onReadyChanged(ready);
            }
        };

        player.setOnErrorListener(eventListener);
        player.setOnBufferingUpdateListener(eventListener);
        player.setOnCompletionListener(eventListener);
        player.setOnInfoListener(eventListener);
        player.setOnPreparedListener(eventListener);
        player.setOnSeekCompleteListener(eventListener);
        player.setScreenOnWhilePlaying(true);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Playback is possible only in the PREPARED state, and only when play has been requested
     * through playWhenReady or pendingStart.
     */
    final boolean canPlay() {
        return isPrepared() && (playWhenReady || pendingStart);
    }

    final boolean isPrepared() {
        return (this.state == PlayerState.PREPARED);
    }

    /**
     * Does nothing unless playing. Stopping, unlike pausing, also clears resumeRequested. Either
     * way the playing flag drops and the playing listener is told.
     */
    final void pauseOrStop(boolean pause) {
        if (this.playing) {
            if (pause) {
                player.pause();
            } else {
                player.stop();
            }

            if (!pause) {
                this.resumeRequested = false;
            }
            setPlaying(false);
        }
    }

    final void setState(int newState) {
        // Changes to the same state, and any change out of RELEASED, are ignored.
        if (this.state != newState && this.state != PlayerState.RELEASED) {
            int oldState = this.state;
            // canPlay is sampled before and after the change, so the ready listener fires only on
            // a real change of readiness.
            boolean oldReady = this.canPlay();
            this.state = newState;
            if (this.state == PlayerState.ERROR) {
                // On entering ERROR, the state callback learns whether the player had been
                // PREPARED just before the error.
                this.stateCallback.onPlayingChanged(oldState == PlayerState.PREPARED);
            }

            boolean newReady = this.canPlay();
            if (oldReady != newReady) {
                this.readyListener.onReadyChanged(newReady);
            }
        }
    }

    /**
     * Start playback from a given time
     *
     * @param position Time in milliseconds
     */
    public final void startAt(int position) {
        // Positions of 0 or less skip the seek, so startAt(0) resumes from the player's current
        // position rather than rewinding to the start.
        if (position > 0) {
            this.player.seekTo(position);
        }

        this.player.start();
        this.resumeRequested = true;

        setPlaying(true);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (this.playingListener != null) {
            this.playingListener.onPlayingState(playing);
        }
    }

    /**
     * Get current playback position (in milliseconds)
     *
     * @return Position
     */
    public final int getPosition() {
        int result = 0;

        try {
            // MediaPlayer throws IllegalStateException in states where it cannot report a
            // position; 0 is returned in that case.
            result = this.player.getCurrentPosition();
        } catch (IllegalStateException e) {
            // ignored
        }

        return result;
    }

    /**
     * Changing the flag can make a PREPARED player playable or unplayable, which notifies the
     * ready listener. It can also start preparing a source that is already INITIALIZED.
     */
    final void setPlayWhenReady(boolean value) {
        boolean oldReady = this.canPlay();
        this.playWhenReady = value;

        boolean newReady = this.canPlay();
        if (oldReady != newReady) {
            this.readyListener.onReadyChanged(newReady);
        }

        prepareIfReady();
    }

    final boolean setDataSource(Context context,
                                MediaSource source) {
        boolean result = false;

        if (this.state != PlayerState.RELEASED) {
            // A player that already holds a source is reset to IDLE before a new source is set.
            if (this.state != PlayerState.IDLE) {
                reset();
            }

            // Caller headers are copied into a fresh map. A cookie from the WebView cookie store
            // for source.url is added only when the headers have no "cookie" key.
            Map<String, String> headers = new HashMap<>(2);

            headers.putAll(source.headers);
            if (!headers.containsKey("cookie")) {
                String cookie = CookieManager.getInstance().getCookie(source.url);
                if (!TextUtils.isEmpty(cookie)) {
                    headers.put("cookie", cookie);
                }
            }

            try {
                // errored is cleared first, so an error callback that fires during setDataSource
                // makes this call return false.
                eventListener.errored = false;
                // When a fallback URL is set it is loaded instead of url.
                player.setDataSource(context,
                        Uri.parse(source.fallbackUrl != null ?
                                source.fallbackUrl : source.url), headers);
                if (eventListener.errored) {
                    return false;
                }
            } catch (IOException casted) {
                return false;
            } catch (IllegalArgumentException casted) {
                return false;
            } catch (IllegalStateException casted) {
                // After an illegal-state failure the player is reset to IDLE before reporting
                // failure.
                reset();
                return false;
            }

            setState(PlayerState.INITIALIZED);
            // Returns true once the source is set, unless preparation was due and could not be
            // started.
            result = prepareIfReady();
        }

        return result;
    }

    /**
     * Starts asynchronous preparation only from INITIALIZED, and only when play has been
     * requested; onPrepared later moves the state to PREPARED. Returns true when nothing needed
     * doing. Returns false only when prepareAsync threw, after the player has been reset.
     */
    private boolean prepareIfReady() {
        boolean result = true;

        if ((this.playWhenReady || this.pendingStart) && this.state == PlayerState.INITIALIZED) {
            setState(PlayerState.PREPARING);

            try {
                this.player.prepareAsync();
            } catch (IllegalStateException e) {
                reset();
                result = false;
            }
        }

        return result;
    }

    /**
     * Returns the player to IDLE, so a new data source can be set.
     */
    public final void reset() {
        this.player.reset();
        setState(PlayerState.IDLE);
    }
}
