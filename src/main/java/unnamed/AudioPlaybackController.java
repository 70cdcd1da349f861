/*
 * Drives one MediaPlayer for the audio player service, tying playback to audio focus, a
 * noisy-audio receiver and a Wi-Fi lock. play looks up a registered library source and prepares it
 * asynchronously. onPrepared, each focus change and replays of the current id all go through
 * applyFocusState, which sets the ducking volume and starts or seeks once focus allows and a start
 * is pending. pause gives back focus and the receiver, and through release the Wi-Fi lock; release
 * can also free the player. Listener callbacks report state changes, track ends and errors.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;

import com.opera.android.mediaplayer.audio.AudioPlayerService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AudioPlaybackController
        implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    public final AudioPlayerService service;

    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    public final BroadcastReceiver noisyReceiver = new NoisyReceiver(this);

    public final WifiManager.WifiLock wifiLock;

    public MediaPlayer mediaPlayer;

    public AudioManager audioManager;

    /**
     * Holds one of the AudioFocusState constants. It starts without focus, so the first play
     * requests focus.
     */
    public int audioFocusState = AudioFocusState.NO_FOCUS_NO_DUCK;

    public AudioPlaybackListener callbacks;

    public MediaLibrary library;

    public MediaSource session;

    /**
     * Resume point in milliseconds. applyFocusState seeks here when it differs from the player's
     * position, and onSeekComplete updates it.
     */
    public int seekPosition;

    /**
     * Holds PlaybackStateCompat state constants. BUFFERING marks a pending prepare or seek after
     * which playback is started.
     */
    public int playbackState;

    public boolean receiverRegistered;

    /**
     * True while a start is wanted but has not happened yet, for example after play while
     * preparation is still running, or after a focus loss that interrupted playback.
     * applyFocusState consumes it.
     */
    public boolean resumeOnFocus;

    public String currentMediaId;

    public AudioPlaybackController(final AudioPlayerService service, MediaLibrary library) {
        this.service = service;
        this.library = library;
        this.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        WifiManager wifiManager = (WifiManager) service
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Acquired in play once preparation has started, and released in release.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "audio_playback_lock");
    }

    /**
     * Plays the library entry with this media id: the same entry resumes where it was paused,
     * another one is prepared from its source URL and starts once prepared and focused.
     */
    public final void play(String mediaId) {
        // Set first, so that onPrepared or a later focus gain starts playback; if focus is not
        // granted now, playback waits for AUDIOFOCUS_GAIN.
        resumeOnFocus = true;
        if (audioFocusState != AudioFocusState.FOCUSED && audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AudioFocusState.FOCUSED;
        }
        if (!receiverRegistered) {
            service.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }
        // Playing the current id again keeps the loaded player and resumes from seekPosition
        // instead of reloading the source.
        if (mediaId.equals(currentMediaId) && mediaPlayer != null) {
            applyFocusState();
            return;
        }
        currentMediaId = mediaId;
        seekPosition = 0;
        // The id must already be registered in the library, because getSource returns null for an
        // unknown id.
        session = library.getSource(mediaId).mediaId;
        // The statistics keep the new source's domain (as PlayerLauncher's VideoSourceEvent for video).
        EventBus.post(new AudioSourceEvent(session, 0));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(service.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            // reset returns a reused player to the idle state, which is required before a new data
            // source can be set.
            mediaPlayer.reset();
        }
        playbackState = PlaybackStateCompat.STATE_BUFFERING;
        try {
            Map<String, String> headers = new HashMap<>();
            session.addHeaders(headers);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(service, Uri.parse(session.getUrl()), headers);
            mediaPlayer.prepareAsync();
            // The lock is taken only after prepareAsync started without an exception, so a failure
            // before this point leaves it unheld.
            wifiLock.acquire();
        } catch (IOException | RuntimeException e) {
            // A setup failure goes through the same path as a player error, so listeners get
            // onPlaybackError. The state stays BUFFERING and no state change is announced.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        notifyStateChanged();
    }

    public final void notifyStateChanged() {
        if (callbacks != null) {
            callbacks.onStateChanged();
        }
    }

    public final void release(boolean cleanupMediaPlayer) {
        // This check runs before pause sets the state to PAUSED. Pausing from PLAYING therefore
        // skips onPlaybackReleased, and pausing while BUFFERING calls it.
        if (playbackState != PlaybackStateCompat.STATE_PLAYING) {
            service.onPlaybackReleased();
        }

        // pause passes false, which keeps the prepared player so that a later play of the same id
        // can resume it.
        if (cleanupMediaPlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public final boolean isPlaying() {
        // A pending start counts as playing, so the noisy receiver and the service stop handler
        // treat a source that is still preparing as active.
        return resumeOnFocus ||
                mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public final void pause() {
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // The position is saved right after pausing, so the next applyFocusState finds
                    // it equal to the player's position and starts without seeking.
                    seekPosition = mediaPlayer.getCurrentPosition();
                }
            }
            release(false);
            abandonAudioFocus();
        } else if (playbackState == PlaybackStateCompat.STATE_BUFFERING) {
            // Cancels the pending start, so onPrepared does not start the stream after this pause.
            resumeOnFocus = false;
            release(false);
            abandonAudioFocus();
        }

        // Any other state, including already paused, also ends as PAUSED and is announced.
        playbackState = PlaybackStateCompat.STATE_PAUSED;
        notifyStateChanged();
        unregisterNoisyReceiver();
    }

    public final void abandonAudioFocus() {
        // Only focus that is actually held is abandoned. After a transient loss the state is no
        // longer FOCUSED, so the focus listener stays registered and a later AUDIOFOCUS_GAIN can
        // resume playback.
        if (audioFocusState == AudioFocusState.FOCUSED
                && audioManager.abandonAudioFocus(this)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AudioFocusState.NO_FOCUS_NO_DUCK;
        }
    }

    public final void applyFocusState() {
        // Without focus, a playing stream is paused and any other state is left as it is.
        if (audioFocusState == AudioFocusState.NO_FOCUS_NO_DUCK) {
            if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        } else {
            if (mediaPlayer != null) {
                //then we might have to duck it
                float volume;
                // Ducked focus plays at 20 percent volume on both channels, and full focus at 100
                // percent.
                if (audioFocusState == AudioFocusState.NO_FOCUS_CAN_DUCK) {
                    volume = 0.2f;
                } else {
                    volume = 1.0f;
                }
                mediaPlayer.setVolume(volume, volume);
            }
            if (resumeOnFocus) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    // Equal positions mean there is nothing to seek (for example 0 and 0 right
                    // after a new source is prepared), so playback starts at once. Otherwise a
                    // seek is issued, and onSeekComplete starts playback because the state is
                    // BUFFERING.
                    if (seekPosition == mediaPlayer.getCurrentPosition()) {
                        mediaPlayer.start();
                        playbackState = PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        mediaPlayer.seekTo(seekPosition);
                        playbackState = PlaybackStateCompat.STATE_BUFFERING;
                    }
                }
                // Cleared even when there is no player, so a pending start is dropped in that
                // case.
                resumeOnFocus = false;
            }
        }
        notifyStateChanged();
    }

    public final void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            service.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void onAudioFocusChange(final int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocusState = AudioFocusState.FOCUSED;
        } else if (
                focusChange == AudioManager.AUDIOFOCUS_LOSS
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            final boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            audioFocusState = canDuck ? AudioFocusState.NO_FOCUS_CAN_DUCK : AudioFocusState.NO_FOCUS_NO_DUCK;

            // Only a non-duckable loss while playing marks the stream for resuming.
            // applyFocusState then pauses it; pause neither clears the flag nor abandons focus
            // that is no longer held, so the next AUDIOFOCUS_GAIN restarts playback.
            if (playbackState == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                resumeOnFocus = true;
            }
        }
        // Other focus codes leave the focus state unchanged but still reach this call.
        applyFocusState();
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (callbacks != null) {
            callbacks.onTrackCompleted();
        }
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        if (callbacks != null) {
            callbacks.onPlaybackError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        applyFocusState();
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        // The reached position becomes the resume point. A seek made while paused only moves this
        // point and does not start playback.
        seekPosition = mediaPlayer.getCurrentPosition();
        if (playbackState == PlaybackStateCompat.STATE_BUFFERING) {
            this.mediaPlayer.start();
            playbackState = PlaybackStateCompat.STATE_PLAYING;
        }

        notifyStateChanged();
    }
}
