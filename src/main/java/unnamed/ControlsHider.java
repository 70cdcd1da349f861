/*
 * Shows the owner's loading view while playback seems stalled. run shows it and starts a poll:
 * message 3 goes to the owner's handler 100 ms later. The handler polls again while the current
 * position still equals lastPosition, and hides the view once the position moves. cancelHide stops
 * both the pending message and a posted run.
 */
package unnamed;

final class ControlsHider implements Runnable {
	int lastPosition;
	boolean scheduled;
	private boolean visible;
	final MediaPlayerView owner;

	private ControlsHider(MediaPlayerView player) {
		this.owner = player;
	}

	// secondary constructor
	ControlsHider(MediaPlayerView player, byte unused) {
		this(player);
	}

	private void setControlsVisible(boolean visible) {
		this.owner.loadingView.setVisibility(visible ? 0 : 8);
	}

	final void scheduleHide() {
		this.owner.handler.sendEmptyMessageDelayed(3, 100);
	}

	public final void updateVisibility(boolean interactive) {
		if (interactive) {
			setControlsVisible(false);
		} else if (this.visible) {
			setControlsVisible(true);
		}
	}

	final void cancelHide() {
		this.owner.handler.removeMessages(3);
		if (this.scheduled) {
			this.owner.removeCallbacks(this);
			this.scheduled = false;
		}
	}

	public final void setShown(boolean visible) {
		cancelHide();
		this.visible = visible;
		boolean interactive = this.owner.overlayView.getVisibility() == 0;
		// While the overlay view is visible, the loading view is only ever hidden here, never
		// shown.
		if (!visible || !interactive) {
			setControlsVisible(visible);
		}
	}

	// ============================================================
	// Runnable interface methods

	@Override
	public final void run() {
		setShown(true);
		scheduleHide();
	}
}
