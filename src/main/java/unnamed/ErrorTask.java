/*
 * Carries a MediaPlayer error so it can be reported later. run first marks the task as run through
 * the base class, then hands the error to the listener's onError.
 */
package unnamed;

import android.media.MediaPlayer;

final class ErrorTask extends QueuedTask {
	final MediaPlayer player;
	final int what;
	final int extra;
	final MediaPlayerListener outer;

	ErrorTask(MediaPlayerListener outer, MediaPlayer mp, int type, int extra) {
		super((byte) 0);
		this.outer = outer;
		this.player = mp;
		this.what = type;
		this.extra = extra;
	}

	// ============================================================
	// Runnable interface methods

	@Override
	public final void run() {
		super.run();
		this.outer.onError(this.player, this.what, this.extra);
	}
}
