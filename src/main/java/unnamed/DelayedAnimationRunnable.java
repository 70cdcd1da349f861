/*
 * Hides a scrollbar after a delay. schedule posts this runnable to the main thread for 600 ms,
 * replacing any post still pending. run then sets the owner to HIDING and starts a 400 ms animator
 * from 0 to 1 that drives bounds updates and the end of hiding.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DelayedAnimationRunnable implements Runnable {
	/**
	 * True while a post is queued, so cancel only removes callbacks when one exists.
	 */
	boolean  pending;
	final ScrollbarController owner;
	/**
	 * Stored by schedule and cleared by cancel and run; nothing in this class reads it.
	 */
	boolean  pendingFlag;

	private DelayedAnimationRunnable(ScrollbarController controller) {
		owner = controller;
	}

	DelayedAnimationRunnable(ScrollbarController controller, byte marker) {
		this(controller);
	}

	public void cancel() {
		pendingFlag = false;

		if(pending) {
			pending = false;
			MainThread.cancelCallbacks(this);
		}
	}

	public void schedule(boolean pendingFlag) {
		// Cancelling first means repeated calls restart the 600 ms wait instead of queueing
		// several runs.
		cancel();
		this.pendingFlag = pendingFlag;

		pending = true;
		MainThread.postDelayed(this, 600L);
	}

	@Override
	public void run() {
		pending = false;
		pendingFlag = false;
		owner.state = ScrollbarState.HIDING;

		owner.hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		owner.hideAnimator.setDuration(400L);
		owner.hideAnimator.addUpdateListener(new BoundsUpdateListener(owner));
		owner.hideAnimator.addListener(new HideAnimatorListener(owner));
		owner.hideAnimator.start();
	}
}
