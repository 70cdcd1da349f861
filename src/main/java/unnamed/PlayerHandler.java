/*
 * Runs the player view's timed work on a message queue. It holds the view only weakly and does
 * nothing once the view is gone or has no player control. Message 1 hides the controls, and
 * message 2 refreshes progress and repeats. Message 3 is ControlsHider's poll of the loading view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlayerHandler extends Handler {
	private WeakReference<MediaPlayerView> owner;

	PlayerHandler(MediaPlayerView player) {
		this.owner = new WeakReference<>(player);
	}

	// ============================================================
	// Handler methods

	@Override
	public final void handleMessage(Message msg) {
		MediaPlayerView player = this.owner.get();
		if (player != null && player.playerControl != null) {
			switch (msg.what) {
				case 1:
					player.hideControls();
					break;
				case 2:
					int position = player.updateProgress();
					if (!player.dragging && player.controlsShown
							&& (player.playerControl.isPlaying() || player.duration == 0)) {
						// Re-arms on the next whole second of position: at 3400 ms it waits 600
						// ms.
						sendEmptyMessageDelayed(2, 1000 - position % 1000);
						player.updateControls();
					}
					break;
				case 3:
					ControlsHider controlsHider = player.controlsHider;
					if (player.playerControl.getCurrentPosition() == controlsHider.lastPosition) {
						controlsHider.scheduleHide();
					} else {
						controlsHider.setShown(false);
					}
					break;
			}
		}
	}
}
