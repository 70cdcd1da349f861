package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a MediaPlayer with its own state field; every transition goes through setVolume, and
 * RELEASED is final.
 */
final class AudioPlayer {
	final MediaPlayer player = new MediaPlayer();
	private final MediaPlayerListener listener2 = new MediaPlayerListener(this, (byte) 0);
	final MediaControls controls = new MediaControls(this, (byte) 0);
	private final PlayingListener stateListener;
	final TaskPoster taskQueue;
	private final ReadyCallback playingCallback;
	int lastPosition;
	MediaPlayer.OnCompletionListener completionListener;
	boolean playing;
	ActiveListener activeListener;
	BufferingListener bufferingListener;
	int state;
	int bufferPercent;
	boolean canSeek;
	boolean completed;
	boolean playWhenReady;
	private boolean prepareRequested;
	/** While set, a new surface is not attached (the video keeps the one it has). */
	boolean surfaceLocked;

	AudioPlayer(PlayingListener listener, TaskPoster queue, final ReadyCallback callback) {
		this.state = PlayerState.IDLE;
		this.stateListener = listener;
		this.taskQueue = queue;
		// A drop in readiness pauses playback first, so the caller's callback always sees a paused
		// player.
		this.playingCallback = new ReadyCallback() {
			@Override
			public final void onReadyChanged(boolean playing) {
				if (!playing) {
					AudioPlayer.this.stopOrPause(true);
				}
				callback.onReadyChanged(playing);
			}
		};
		this.player.setOnErrorListener(this.listener2);
		this.player.setOnBufferingUpdateListener(this.listener2);
		this.player.setOnCompletionListener(this.listener2);
		this.player.setOnInfoListener(this.listener2);
		this.player.setOnPreparedListener(this.listener2);
		this.player.setOnSeekCompleteListener(this.listener2);
		this.player.setScreenOnWhilePlaying(true);
		this.player.setAudioStreamType(3);
	}

	/**
	 * Changes our actual playing status.
	 */
	private void setPlaying(boolean playing) {
		this.playing = playing;
		if (this.activeListener != null) {
			this.activeListener.onActiveChanged(playing);
		}
	}

	/**
	 * Starts asynchronous preparation of the initialized MediaPlayer if
	 * playback is wanted. Returns false only if preparation could not be
	 * started.
	 */
	private boolean prepare() {
		boolean success = true;
		// Only an INITIALIZED player is prepared; calls in any other state return true without
		// acting.
		if ((this.playWhenReady || this.prepareRequested) && this.state == PlayerState.INITIALIZED) {
			// The state must be PREPARING before prepareAsync, since onPrepared ignores any other
			// state.
			setVolume(PlayerState.PREPARING);
			try {
				this.player.prepareAsync();
			} catch (IllegalStateException ex) {
				reset();
				success = false;
			}
		}
		return success;
	}

	/**
	 * Moves the player to the given state, unless it is released, notifies
	 * the state listener on errors and invokes
	 * {@link ReadyCallback#onReadyChanged(boolean)} of the playing callback
	 * if {@link #getVolume()} changed.
	 */
	final void setVolume(int v) {
		// Same-state calls do nothing, so listeners fire only on real transitions.
		if (this.state != v && this.state != PlayerState.RELEASED) {
			int oldState = this.state;
			boolean oldVolume = getVolume();
			this.state = v;
			if (this.state == PlayerState.ERROR) {
				boolean fromPause = oldState == PlayerState.PREPARED;
				this.stateListener.onPlayingChanged(fromPause);
			}
			boolean newVolume = getVolume();
			if (oldVolume != newVolume) {
				this.playingCallback.onReadyChanged(newVolume);
			}
		}
	}

	/**
	 * Stops or pauses the MediaPlayer and update playing status.
	 */
	final void stopOrPause(boolean pause) {
		// No-op unless playing; clearing canSeek makes MediaControls.seekTo ignore requests until
		// a seek completes or playback restarts.
		if (this.playing) {
			if (pause) {
				this.player.pause();
			} else {
				this.player.stop();
			}
			this.canSeek = false;
			setPlaying(false);
		}
	}

	/**
	 * Returns whether the MediaPlayer is prepared and playback is wanted.
	 */
	final boolean getVolume() {
		return isPlayingState() && (this.playWhenReady || this.prepareRequested);
	}

	/**
	 * A video is prepared only once its surface exists: a ready surface asks for preparation, a
	 * destroyed one withdraws the request. The ready callback hears a change of readiness.
	 */
	final void setSurfaceReady(boolean ready) {
		boolean wasReady = getVolume();
		this.prepareRequested = ready;
		if (ready) {
			prepare();
		}
		if (wasReady != getVolume()) {
			this.playingCallback.onReadyChanged(getVolume());
		}
	}

	/**
	 * Sets the data sources and prepares the MediaPlayer for playback.
	 */
	final boolean setDataSource(Context context, DataSource dataSource) {
		boolean success = false;
		if (this.state != PlayerState.RELEASED) {
			if (this.state != PlayerState.IDLE) {
				reset();
			}
			// Headers are copied so that adding the cookie never changes dataSource.headers.
			Map<String, String> headers = new HashMap<>(2);
			headers.putAll(dataSource.headers);
			// The key check is exact; only a lower-case "cookie" entry skips the lookup, which
			// uses url, not playUrl.
			if (!headers.containsKey("cookie")) {
				String cookie = CookieManager.getInstance().getCookie(dataSource.url);
				if (!TextUtils.isEmpty(cookie)) {
					headers.put("cookie", cookie);
				}
			}
			try {
				// Cleared before the call so that an error reported during it makes this return
				// false.
				this.listener2.hasError = false;
				this.player.setDataSource(context, Uri
						.parse(dataSource.playUrl != null ? dataSource.playUrl : dataSource.url), headers);
				success = !this.listener2.hasError;
			} catch (IOException ex) {
			} catch (IllegalStateException ex) {
				reset();
			}
			// After IOException or IllegalStateException the player stays idle and nothing is
			// prepared.
			if (success) {
				setVolume(PlayerState.INITIALIZED);
				success = prepare();
			}
		}
		return success;
	}

	public final void playFrom(int position) {
		// Zero or negative positions start from wherever the player already is.
		if (position > 0) {
			this.player.seekTo(position);
		}
		this.player.start();
		this.canSeek = true;
		setPlaying(true);
	}

	/**
	 * Updates our internal playWhenReady flag according to the specified one
	 * and prepares the MediaPlayer, if required.
	 */
	final void setPlayWhenReady(boolean playWhenReady) {
		// The callback fires before prepare, and only when the readiness result flips.
		boolean oldVolume = getVolume();
		this.playWhenReady = playWhenReady;
		boolean newVolume = getVolume();
		if (oldVolume != newVolume) {
			this.playingCallback.onReadyChanged(newVolume);
		}
		prepare();
	}

	final boolean isPlayingState() {
		return this.state == PlayerState.PREPARED;
	}

	public final void reset() {
		this.player.reset();
		setVolume(PlayerState.IDLE);
	}
}
