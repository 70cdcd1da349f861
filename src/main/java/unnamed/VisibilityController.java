/*
 * Drives the visibility and alpha of one target view from player events. The mode sets the
 * starting state. With FADE_OUT, the first hide event fades the view out over 2 s and every later
 * one hides it at once; with HIDDEN the view starts gone and play events leave it gone. A
 * touch-down fades the view in over 500 ms, keeps it shown for 2 s through the Handler, then fades
 * it out over 500 ms. Reset events and the immediate hide clear the Handler's pending work.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

@TargetApi(12)
public final class VisibilityController implements PlayerPlugin {
	VideoPlayerView player;
	View targetView;
	int mode;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so that thread runs the
	 * delayed fade-outs.
	 */
	final Handler handler;

	private final ResetListener resetListener = new ResetListener() {
		@Override
		public void onEvent(PlayerEvent event) {
			// The listener is removed before cancel, because a cancelled fade still fires its end
			// callback, which would set the view back to GONE.
			targetView.animate().setListener(null).cancel();
			// Also drops the delayed fade-out queued after a touch.
			handler.removeCallbacksAndMessages(null);
			targetView.clearAnimation();
			targetView.setAlpha(1.0F);
			targetView.setVisibility(View.VISIBLE);
		}
	};

	private final HideListener completionListener = new HideListener() {
		@Override
		public void onEvent(PlayerEvent event) {
			if (mode == FadeMode.FADE_OUT) {
				// Clearing the mode sends every later hide event to the immediate branch.
				mode = 0;
				final View fadingView = targetView;
				fadingView.animate().alpha(0.0F).setDuration(2000).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                fadingView.setVisibility(View.GONE);
                            }
                        });
			} else {
				handler.removeCallbacksAndMessages(null);
				targetView.clearAnimation();
				targetView.setAlpha(0.0F);
				targetView.setVisibility(View.GONE);
			}
		}
	};

	private final PlayListener showListener = new PlayListener() {
		@Override
		public void onEvent(PlayerEvent event) {
			// In HIDDEN mode, play events leave the view hidden.
			if (mode != FadeMode.HIDDEN) {
				targetView.setAlpha(1.0F);
				targetView.setVisibility(View.VISIBLE);
			}
		}
	};

	private final PlayerBusListener<TouchEvent> touchListener = new PlayerBusListener<TouchEvent>() {
		@Override
		public Class<TouchEvent> getEventType() { return TouchEvent.class; }

		@Override
		public void onEvent(PlayerEvent event) {
			TouchEvent touchEvent = (TouchEvent) event;
			// Ignored until attach sets player, and for any action except down.
			if ((player != null) && (touchEvent.motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
				// A new touch restarts the cycle: any pending fade-out is dropped before the
				// fade-in.
				handler.removeCallbacksAndMessages(null);
				targetView.setVisibility(View.VISIBLE);
				targetView.animate().alpha(1).setDuration(500).setListener(
						new AnimatorListenerAdapter() {
						    @Override
						    public void onAnimationEnd(Animator animation) {
						    	// The view stays fully shown for 2 s after the fade-in ends before
						    	// fading out.
						    	handler.postDelayed(new Runnable() {
						    		@Override
						    		public void run() {
						    			final View fadingView = targetView;
						    			fadingView.animate().alpha(0).setDuration(500).setListener(
						    					new AnimatorListenerAdapter() {
						    						@Override
						    						public void onAnimationEnd(Animator animation) {
						    							fadingView.setVisibility(View.GONE);
						    						}
						    					});
						    		}
						    	}, 2000);
						    }
						});
			}
		}
	};

	@Override
	public void attach(VideoPlayerView player) {
		player.eventBus.subscribe(resetListener);
		player.eventBus.subscribe(completionListener);
		player.eventBus.subscribe(touchListener);
		player.eventBus.subscribe(showListener);
		this.player = player;
	}

	/**
	 * Applies the starting state at once, without animation.
	 */
	public VisibilityController(View view, int mode) {
		targetView = view;
		this.mode = mode;
		handler = new Handler();
		targetView.clearAnimation();
		if (mode == FadeMode.HIDDEN) {
			targetView.setAlpha(0.0F);
			targetView.setVisibility(View.GONE);
		} else {
			targetView.setAlpha(1.0F);
			targetView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Retargets the controller and applies the same starting state as the constructor; later
	 * events act on the new view.
	 */
	public final void bind(View view, int mode) {
		targetView = view;
		this.mode  = mode;
		targetView.clearAnimation();
		if (mode == FadeMode.HIDDEN) {
			targetView.setAlpha(0.0F);
			targetView.setVisibility(View.GONE);
		} else {
			targetView.setAlpha(1.0F);
			targetView.setVisibility(View.VISIBLE);
		}
	}
}
