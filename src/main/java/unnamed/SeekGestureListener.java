/*
 * Turns a horizontal swipe on the player view into a seek. onDown arms only for touches the view
 * accepts, and only when there is a player control and a duration above 0. The first scroll
 * decides: if it is mostly horizontal, the swipe seeks and posts a SWIPE_SEEK event once. A
 * confirmed single tap toggles the controls, but only while tapPending is set, which onDown
 * clears.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
	private boolean armed;
	boolean scrolling;
	boolean tapPending;
	private int startPosition;
	private float scale;
	final MediaPlayerView owner;

	private SeekGestureListener(MediaPlayerView player) {
		this.owner = player;
	}

	SeekGestureListener(MediaPlayerView player, byte unused) {
		this(player);
	}

	@Override
	public final boolean onDown(MotionEvent e2) {
		this.tapPending = false;
		this.armed = MediaPlayerView.acceptsTouch(this.owner, e2) && this.owner.playerControl != null
				&& this.owner.duration > 0;
		this.scrolling = false;
		return this.armed;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (this.armed) {
			this.armed = false;
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				int span = Math.max(this.owner.getWidth(), this.owner.getHeight());
				if (span > 0) {
					this.scrolling = true;
					this.startPosition = MediaPlayerView.currentPosition(this.owner);
					// A swipe across the whole longer side moves 120000 ms. On a 1920 px side that
					// is 62.5 ms per px, so 100 px seeks 6250 ms ahead.
					this.scale = 120000.0f / ((float) span);
					EventBus.post(new PlaybackEvent(PlayerAction.SWIPE_SEEK));
				}
			}
		}
		if (this.scrolling) {
			float distance = e2.getRawX() - e1.getRawX();
			// Distance runs from the gesture's first down, not per scroll step, and the target is
			// clamped to 0..duration. onDown required a duration above 0, so the division below is
			// safe.
			int targetPos = AppUtils.clamp(this.startPosition + ((int) (this.scale * distance)), 0,
					this.owner.duration);
			MediaPlayerView.showSeekPreview(this.owner, targetPos, targetPos - this.startPosition);
			MediaPlayerView.setSeekPosition(this.owner, targetPos);
			this.owner.seekBar.setProgress((this.owner.seekBar.getMax() * targetPos) / this.owner.duration);
			return true;
		}
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (!this.tapPending) {
			return false;
		}
		if (this.owner.controlsShown) {
			this.owner.hideControls();
		} else {
			this.owner.showControls(3000);
		}
		return true;
	}
}
