/*
 * Adapts the audio player to the platform MediaController. Position and duration read 0 until the
 * player is prepared. start and pause act only while the player is prepared and playback is
 * wanted. Only one seek runs at a time: canSeek is cleared here and set again once the seek
 * completes.
 */
package unnamed;

import android.widget.MediaController;

final class MediaControls implements MediaController.MediaPlayerControl {
	final AudioPlayer owner;

	private MediaControls(AudioPlayer player) {
		this.owner = player;
	}

	// secondary constructor
	MediaControls(AudioPlayer player, byte unused) {
		this(player);
	}

	// ============================================================
	// MediaPlayerControl interface methods

	@Override
	public final int getAudioSessionId() {
		return 0;
	}

	@Override
	public final int getCurrentPosition() {
		return !this.owner.isPlayingState() ? 0 : this.owner.player.getCurrentPosition();
	}

	@Override
	public final int getDuration() {
		return !this.owner.isPlayingState() ? 0 : this.owner.player.getDuration();
	}

	@Override
	public final boolean isPlaying() {
		return this.owner.isPlayingState() && this.owner.player.isPlaying();
	}

	@Override
	public final void pause() {
		if (this.owner.getVolume()) {
			this.owner.stopOrPause(true);
		}
	}

	@Override
	public final void seekTo(int pos) {
		if (this.owner.isPlayingState() && this.owner.canSeek) {
			// Cleared before seeking, so a second seek is dropped until onSeekComplete sets it
			// again. onSeekComplete also restarts playback if the player was playing.
			this.owner.canSeek = false;
			this.owner.player.seekTo(pos);
		}
	}

	@Override
	public final void start() {
		if (this.owner.getVolume()) {
			this.owner.playFrom(0);
		}
	}

	@Override
	public final boolean canPause() {
		return true;
	}

	@Override
	public final boolean canSeekBackward() {
		return true;
	}

	@Override
	public final boolean canSeekForward() {
		return true;
	}

	@Override
	public final int getBufferPercentage() {
		return this.owner.bufferPercent;
	}
}
