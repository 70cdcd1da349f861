/*
 * Turns vertical drags over this frame into changes of progressBar's value and single taps into
 * performClick. While enabled it consumes every touch event and feeds it to a GestureDetector:
 * onDown records the starting progress, onScroll latches seeking once the drag is mostly vertical,
 * and ACTION_UP or ACTION_CANCEL clears it. progressBar must be set before the first touch.
 */
package com.opera.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class VideoControllerTouchDelegate extends FrameLayout {

	public VideoControllerTouchDelegate(Context context) {
		super(context);
	}

	public VideoControllerTouchDelegate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoControllerTouchDelegate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	int startProgress;
	boolean seeking = false;

	public SeekBar progressBar;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		// When disabled it returns false and leaves the gesture to other handlers.
		if (isEnabled()) {
			gestureDetector.onTouchEvent(event);

			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					seeking = false;
					break;
			}

			result = true;
		}

		return result;
	}

	private final GestureDetector gestureDetector = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public final boolean onDown(MotionEvent event) {
					startProgress = progressBar.getProgress();
					return super.onDown(event);
				}

				@Override
				public final boolean onSingleTapUp(MotionEvent event) {
					return performClick();
				}

				@Override
				public final boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent,
						float distanceX, float distanceY) {

					boolean consumed = false;

					final float dx = secondEvent.getRawX() - firstEvent.getRawX();
					final float dy = secondEvent.getRawY() - firstEvent.getRawY();

					// Seeking starts only when vertical travel from the first touch exceeds three
					// times the horizontal; once set it stays on for the rest of the gesture even
					// if the drag turns sideways.
					if (Math.abs(dy) > Math.abs(dx) * 3) {
						seeking = true;
					}

					if (seeking) {
						// Dragging up gives a negative dy and raises progress, scaled so the bar's
						// full height spans its full range; e.g. max 1000, height 200 and dy -50
						// give startProgress + 250.
						progressBar.setProgress(
								startProgress - (int) (dy * progressBar.getMax() / progressBar.getHeight()));

						consumed = true;
					}

					return consumed;
				}
			});
}
