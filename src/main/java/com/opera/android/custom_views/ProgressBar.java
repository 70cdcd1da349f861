/*
 * Draws a horizontal bar whose filled part grows from the leading edge in proportion to a fraction
 * from 0 to 1, animating increases with a ValueAnimator and applying decreases at once. Every
 * change passes through applyProgress, which moves the fill edge and posts a
 * ProgressBarVisibilityEvent when the bar crosses between hidden and shown. The bar counts as
 * shown while its value is above 0 and either below 1 or marked complete. onLayout copies the
 * padded area into the track and fill rectangles, so bounds are meaningless before layout. While
 * shimmerStartTime is set, onDraw sweeps a fading gradient across the fill for 400 ms.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.opera.android.R;

import unnamed.DimensionUtils;
import unnamed.DirectionOwner;
import unnamed.DirectionResolver;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.Interpolators;
import unnamed.ProgressBarVisibilityEvent;

public class ProgressBar extends View
		implements ValueAnimator.AnimatorUpdateListener, DirectionOwner {
	public static final int SHIMMER_WIDTH = (int) DimensionUtils.dpToPx(100.0F);
	/**
	 * The shimmer travels SHIMMER_WIDTH plus this gap over its 400 ms, so it starts fully outside
	 * the clipped fill.
	 */
	private static final int SHIMMER_GAP = (int) DimensionUtils.dpToPx(160.0F);

	private final Rect trackBounds = new Rect();
	public final RectF progressBounds = new RectF();
	private final RectF backgroundBounds = new RectF();
	private final Paint progressPaint = new Paint();
	private final Paint trackPaint = new Paint();
	/**
	 * The value currently drawn; targetProgress below is where a running animation ends, and
	 * setProgress compares new values against it while animating.
	 */
	private float progress;
	private float targetProgress;
	private final ValueAnimator progressAnimator = new ValueAnimator();
	private float cornerRadius;
	/**
	 * Wall-clock millis from System.currentTimeMillis when a shimmer began; 0 means no shimmer,
	 * and onDraw sets it back to 0 once 400 ms have passed.
	 */
	public long shimmerStartTime;
	private Drawable shimmerDrawable;
	/**
	 * A value of 0 means no shimmer drawable is built; an earlier drawable is kept.
	 */
	private int baseColor;
	private DirectionResolver helper;
	private boolean rightToLeft;
	private boolean complete;

	public ProgressBar(Context context) {
		this(context, null);
	}

	public ProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		progressAnimator.addUpdateListener(this);

		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.ProgressBar, defStyle, 0);
		// Both attribute colors default to 0 when absent.
		trackPaint.setColor(a.getColor(2, 0));
		progressPaint.setColor(a.getColor(3, 0));
		a.recycle();

		helper = new DirectionResolver(context, this, attrs);
	}

	public final void setColors(int background, int foreground, int shimmerColor) {
		progressPaint.setColor(foreground);
		trackPaint.setColor(background);
		baseColor = shimmerColor;
		updateShimmerDrawable();
		invalidate();
	}

	private void updateShimmerDrawable() {
		if (baseColor != 0) {
			// The gradient runs from fully transparent to alpha 0xBF of the shimmer color.
			int[] colors = {
					IoUtils.withAlpha(baseColor, 0),
					IoUtils.withAlpha(baseColor, 0xBF)
			};

			// The orientation puts the opaque end on the side the fill grows toward, right for
			// left-to-right and left for right-to-left.
			shimmerDrawable = new GradientDrawable(rightToLeft ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT, colors);
		}
	}


	public final void markComplete() {
		if (!complete) {
			complete = true;

			// A full bar only becomes visible once complete.
			if (progress >= 1) {
				EventBus.post(new ProgressBarVisibilityEvent(true));
				invalidate();
			}
		}
	}

	public final void setProgress(float newProgress, boolean animated) {
		// While animating, the target is compared, so a repeat call with the running target, for
		// example 0.6 during 0.2 to 0.6, does nothing.
		float progress = isAnimationRunning() ? targetProgress : this.progress;
		if (newProgress == progress) {
			return;
		}

		// Always apply decreases immediately.
		int duration = animated ? 250 : 0;
		// This compares with the drawn value, not the target: drawn 0.4 animating to 0.8, a new
		// 0.5 still animates from 0.4 to 0.5.
		if (newProgress < this.progress) {
			duration = 0;
		}

		if (duration > 0) {
			final Interpolator interpolator;
			// A fresh animation accelerates then decelerates; one that replaces a running
			// animation only decelerates from the current drawn value.
			if (isAnimationRunning()) {
				progressAnimator.cancel();
				interpolator = Interpolators.DECELERATE;
			} else {
				interpolator = Interpolators.ACCELERATE_DECELERATE;
			}

			targetProgress = newProgress;
			progressAnimator.setFloatValues(this.progress, targetProgress);
			progressAnimator.setDuration(duration);
			progressAnimator.setInterpolator(interpolator);
			progressAnimator.start();
			invalidate();
		} else {
			// Cancelling first keeps a running animation's later frames from overwriting the value
			// set here.
			progressAnimator.cancel();
			targetProgress = newProgress;
			applyProgress(targetProgress);
			invalidate();
		}
	}

	/** Back to an empty bar that is not complete, without animation. */
	public final void reset() {
		progressAnimator.cancel();
		targetProgress = 0;
		applyProgress(0);
		complete = false;
		invalidate();
	}

	public final boolean isBarVisible() {
		return isVisibleAt(progress);
	}

	/**
	 * Returns whether the progress bar is visible for the given progress.
	 */
	private boolean isVisibleAt(float progress) {
		// For example 1.0 is hidden until markComplete, and 0 is always hidden.
		return progress > 0 && (progress < 1 || complete);
	}

	private void applyProgress(float progress) {
		if (this.progress != progress) {
			boolean visible = isVisibleAt(progress);
			boolean wasVisible = isVisibleAt(this.progress);

			this.progress = progress;
			updateProgressBounds();

			// The event fires only on a change of visibility, not on each progress step.
			if (wasVisible != visible) {
				EventBus.post(new ProgressBarVisibilityEvent(visible));
			}
		}
	}

	private boolean isAnimationRunning() {
		return progressAnimator.isStarted() && progressAnimator.isRunning();
	}

	private void updateProgressBounds() {
		// The width is truncated to whole pixels: track width 300 at 0.5 gives 150, so in
		// left-to-right the right edge becomes left plus 150; the opposite edge stays where
		// onLayout left it.
		int w = (int) (trackBounds.width() * progress);
		if (rightToLeft) {
			progressBounds.left = trackBounds.right - w;
		} else {
			progressBounds.right = trackBounds.left + w;
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float progress = (Float) animation.getAnimatedValue();
		applyProgress(progress);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		// The track is in view-local coordinates, inset by the padding on each side.
		trackBounds.set(paddingLeft,
				paddingTop,
				right - left - paddingRight,
				bottom - top - paddingBottom
		);
		// The fill starts as the full track and updateProgressBounds then trims one edge.
		progressBounds.set(trackBounds);
		backgroundBounds.set(trackBounds);

		updateProgressBounds();
	}

	@Override
	public void onDraw(Canvas canvas) {
		boolean animating = false;
		if (isAnimationRunning()) {
			// Requesting the next frame keeps the progress animation visible; the flag stops the
			// shimmer path from requesting a second one.
			postInvalidateOnAnimation();
			animating = true;
		}

		if (isBarVisible()) {
			canvas.drawRoundRect(backgroundBounds, cornerRadius, cornerRadius, trackPaint);
			canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, progressPaint);
			if (shimmerDrawable != null && shimmerStartTime != 0) {
				long elapsed = System.currentTimeMillis() - shimmerStartTime;
				// The frame that ends the shimmer draws none.
				if (elapsed >= 400) {
					shimmerStartTime = 0;
				} else {
					shimmerDrawable.setBounds(0, 0, SHIMMER_WIDTH, canvas.getHeight());

					canvas.save();

					// We should not draw shimmer outside the progress bar.
					canvas.clipRect(progressBounds);

					int wholeWidth = SHIMMER_WIDTH + SHIMMER_GAP;

					// Sweep the shimmer toward the progress end, following the layout direction.
					int animatedWidth = (int) (elapsed / 400f * wholeWidth);
					if (rightToLeft) {
						canvas.translate(progressBounds.left + SHIMMER_GAP - animatedWidth, 0);
					} else {
						canvas.translate(progressBounds.right - wholeWidth + animatedWidth, 0);
					}

					// Alpha ramps linearly over the first 166 ms, for example 83 ms gives 0.5 and
					// an alpha of 127, then stays full.
					float alpha = (float) Math.min(elapsed, 166) / 166;

					shimmerDrawable.setAlpha((int) (0xFF * alpha));

					shimmerDrawable.draw(canvas);
					canvas.restore();

					if (!animating) {
						// Only the shimmer is moving here, so this keeps frames coming until it
						// ends.
						postInvalidateOnAnimation();
					}
				}
			}
		}
	}

	@Override
	public final DirectionResolver getDirectionResolver() {
		return helper;
	}

	@Override
	public final DirectionOwner getParentDirectionOwner() {
		return IoUtils.findParentDirectionOwner(this);
	}

	@Override
	public final void onDirectionChanged(boolean isRtl) {
		// The direction is read from the resolver rather than the argument, and the gradient is
		// rebuilt to face it.
		rightToLeft = helper.isRtl();
		updateShimmerDrawable();
	}
}
