/*
 * Routes every MediaPlayer callback into the owning AudioPlayer. Buffering percent and completion
 * update owner fields, and info codes 701 and 702 tell the buffering listener that buffering
 * started or ended. A finished preparation moves PREPARING to PREPARED, and a completed seek
 * restarts playback if the owner was playing and allows seeking again. Errors set hasError, which
 * setDataSource checks right after setting the source.
 */
package unnamed;

import android.media.MediaPlayer;

final class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener {

	final AudioPlayer owner;
	boolean hasError;
	private boolean handlingError;

	private MediaPlayerListener(AudioPlayer player) {
		this.owner = player;
	}

	// secondary constructor
	MediaPlayerListener(AudioPlayer player, byte unused) {
		this(player);
	}

	// ============================================================
	// MediaPlayer.OnBufferingUpdateListener interface methods

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		this.owner.bufferPercent = percent;
	}

	// ============================================================
	// MediaPlayer.OnCompletionListener interface methods

	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.owner.bufferPercent = 0;
		this.owner.completed = true;
		if (this.owner.completionListener != null) {
			this.owner.completionListener.onCompletion(mp);
		}
	}

	// ============================================================
	// MediaPlayer.OnErrorListener interface methods

	@Override
	public final boolean onError(MediaPlayer mp, int type, int extra) {
		// Unless the owner is released, the error is posted to the task queue as an ErrorTask. The
		// return value is whether posting worked, so the platform sees the error as handled only
		// when it was deferred; on false, it goes on to call onCompletion. If posting fails, the
		// task is marked not posted and the owner moves to ERROR at once.
		boolean deferred = false;
		this.hasError = true;
		if (this.owner.state != PlayerState.RELEASED) {
			this.handlingError = true;
			ErrorTask task = new ErrorTask(this, mp, type, extra);
			deferred = this.owner.taskQueue.post(task);
			if (!deferred) {
				task.posted = false;
				this.owner.setVolume(PlayerState.ERROR);
			}
			this.handlingError = false;
		}
		return deferred;
	}

	// ============================================================
	// MediaPlayer.OnInfoListener interface methods

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		boolean handled = false;
		switch (what) {
			case 701:
				if (this.owner.bufferingListener != null) {
					this.owner.bufferingListener.onBufferingChanged(true);
					handled = true;
				}
				break;
			case 702:
				if (this.owner.bufferingListener != null) {
					this.owner.bufferingListener.onBufferingChanged(false);
					handled = true;
				}
				break;
		}
		// True only when a buffering listener was told. Other info codes are left unhandled.
		return handled;
	}

	// ============================================================
	// MediaPlayer.OnPreparedListener interface methods

	@Override
	public final void onPrepared(MediaPlayer mp) {
		if (this.owner.state == PlayerState.PREPARING) {
			this.owner.setVolume(PlayerState.PREPARED);
		}
	}

	// ============================================================
	// MediaPlayer.OnSeekCompleteListener interface methods

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		if (this.owner.playing) {
			mp.start();
		}
		this.owner.canSeek = true;
	}
}
