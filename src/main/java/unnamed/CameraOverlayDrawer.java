/*
 * Each draw paints one of three things over the overlay: a solid black cover, a black cover whose
 * alpha follows the animator, or the controls. The controls are the translucent top bar with its
 * icons and the shutter circle. setAnimatedValue moves the animator toward a target value.
 * Controls are drawn only when the animated value is 0 and the animator has stopped. While the
 * controls are drawn, the pass also stores each visible control's touch rectangle in its
 * ButtonState, so the two stay in step with the layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.opera.android.custom_views.GenericCameraView;

/**
 * Draws the controls overlaid on top of the camera preview: the top bar with its two buttons
 * and the round shutter button.
 */
public final class CameraOverlayDrawer extends OverlayDrawer {
	private final RectF viewBounds = new RectF();
	private final RectF clipBounds = new RectF();
	private final RectF arcBounds = new RectF();
	/**
	 * Shutter control. Its bounds are the circle grown by two radii on every side, which makes a
	 * square six radii wide.
	 */
	public final ButtonState primaryControl = new ButtonState(2131755090);
	public final ButtonState secondaryControl = new ButtonState(2131755047);
	public final ButtonState flashControl = new ButtonState(2131755017);
	/**
	 * Holds one icon per FlashMode ordinal. The constructor fills the Off, Auto and On slots.
	 */
	public final Drawable[] flashIcons = new Drawable[FlashMode.values().length];
	public final GenericCameraView.Overlay overlay;
	private final Drawable flashIcon;
	private final int iconPadding;
	/**
	 * Width of the widest flash icon. It is used as a fixed slot width for the secondary control,
	 * both for placement and for its touch rectangle.
	 */
	private final int maxFlashIconWidth;
	/**
	 * Upper limit for the shutter radius, equal to three quarters of a dimension resource.
	 */
	private final float arcRadius;
	private final ValueAnimator animator = new ValueAnimator();
	/**
	 * Last target passed to setAnimatedValue. It starts at 0, the same value the animator is
	 * seeded with.
	 */
	private float targetValue;
	/**
	 * When this is false, draw fills the whole overlay with black and paints nothing else.
	 */
	public boolean dimmed;
	public boolean active;
	public Drawable secondaryIcon;

	public CameraOverlayDrawer(GenericCameraView.Overlay overlay) {
		this.overlay = overlay;
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Seeds the animator with a single float value of 0 and leaves it stopped, because
		// getAnimatedValue casts the animator's value to Float.
		animator.setFloatValues(0f);
		animator.cancel();

		Context context = overlay.getContext();
		flashIcons[FlashMode.Off.ordinal()] = ResourceUtils.getDrawable(context, 2131297304);
		flashIcons[FlashMode.Auto.ordinal()] = ResourceUtils.getDrawable(context, 2131297303);
		flashIcons[FlashMode.On.ordinal()] = ResourceUtils.getDrawable(context, 2131297305);
		int width = 0;
		for (Drawable icon : flashIcons) {
			width = Math.max(width, icon.getIntrinsicWidth());
		}
		maxFlashIconWidth = width;
		flashIcon = ResourceUtils.getDrawable(context, 2131297444);

		Resources resources = overlay.getResources();
		iconPadding = resources.getDimensionPixelSize(2131492934);
		arcRadius = 0.75f * context.getResources().getDimension(2131493037);
	}

	private float getAnimatedValue() {
		return ((Float) animator.getAnimatedValue()).floatValue();
	}

	/**
	 * Animates from the current value to a new target at 150 ms per unit of distance, so a move
	 * from 0.4 to 1 takes 90 ms. Passing the current target again does nothing.
	 */
	public final void setAnimatedValue(float targetValue) {
		if (targetValue != this.targetValue) {
			this.targetValue = targetValue;
			// The current value is read before cancel, so a reversal partway through continues
			// from where the fade is instead of jumping.
			float currentValue = getAnimatedValue();
			animator.cancel();
			animator.setFloatValues(currentValue, this.targetValue);
			animator.setDuration((long) (150f * Math.abs(this.targetValue - currentValue)));
			animator.start();
			// Starts redrawing. draw keeps invalidating for as long as the animator runs.
			overlay.invalidate();
		}
	}

	/**
	 * rect is the clip area. Its bottom edge is where the shutter circle is positioned.
	 */
	@Override
	public final void draw(Canvas canvas, Rect rect) {
		int overlayWidth = overlay.getWidth();
		int overlayHeight = overlay.getHeight();
		if (!dimmed) {
			paint.setColor(Color.BLACK);
			canvas.drawRect(0, 0, overlayWidth, overlayHeight, paint);
		} else {
			float animatedValue = getAnimatedValue();
			// The controls are drawn only when the fade has reached 0 and nothing is animating.
			// Any other state draws just the black cover.
			if (!(animatedValue > 0f) && !animator.isRunning()) {
				viewBounds.set(0, 0, overlayWidth, overlayHeight);
				clipBounds.set(rect);
				// Both variables begin as the full width and height. Further down, halfWidth is
				// reused for the horizontal center.
				float halfWidth = viewBounds.width();
				float halfHeight = viewBounds.height();
				// Bar height is the flash icon's height plus one padding above and one below.
				int controlContHeight = iconPadding * 2 + flashIcon.getIntrinsicHeight();
				// The bar and its icons are drawn only when at least one top control is visible.
				// The shutter circle is drawn in either case.
				if (flashControl.visible || secondaryControl.visible) {
					paint.setColor(0x80000000);
					canvas.drawRect(viewBounds.left, viewBounds.top, viewBounds.right, controlContHeight + viewBounds.top, paint);
					int halfDir;
					int right;
					int x;
					// Vertical center of the bar. Both icons are centered on this line.
					float y = viewBounds.top + controlContHeight / 2.0f;
					boolean rtl = AppUtils.isRightToLeft(overlay);
					// halfDir sets the layout direction. Left-to-right layouts place icons
					// leftward from the right edge, and right-to-left layouts place them rightward
					// from the left edge.
					if (rtl) {
						halfDir = -1;
						x = (int) viewBounds.left;
					} else {
						halfDir = 1;
						x = (int) viewBounds.right;
					}
					// Example, left-to-right, with width 1000, padding 10 and icon width 40. The
					// flash icon covers 950 to 990 and x ends at 940. With a widest flash icon of
					// 50, the secondary icon then starts at 1000-30-40-50 = 880.
					if (flashControl.visible) {
						Drawable drawable = flashIcon;
						int drawableWidth = drawable.getIntrinsicWidth();
						int drawableHeight = drawable.getIntrinsicHeight();
						right = x - halfDir * iconPadding;
						if (!rtl) {
							right -= halfDir * drawableWidth;
						}
						int top = (int) (y - drawableHeight / 2.0f);
						drawable.setBounds(right, top, right + drawableWidth, top + drawableHeight);
						if (rtl) {
							x = right - halfDir * drawableWidth;
						} else {
							x = right;
						}
						// x moves past the icon plus one more padding, so the next icon is two
						// paddings away.
						x -= iconPadding * halfDir;
						drawable.draw(canvas);
						flashControl.bounds.set(drawable.getBounds());
						// The touch rectangle is the drawn icon grown by one padding on every
						// side.
						flashControl.bounds.inset(-iconPadding, -iconPadding);
					}
					if (secondaryControl.visible) {
						Drawable drawable = secondaryIcon;
						int drawableWidth = drawable.getIntrinsicWidth();
						int drawableHeight = drawable.getIntrinsicHeight();
						int top = (int) (y - drawableHeight / 2.0f);
						// If the flash control is hidden, x is still at the edge, so the secondary
						// icon takes the first slot.
						int right2 = x - iconPadding * halfDir;
						if (!rtl) {
							right2 -= maxFlashIconWidth * halfDir;
						}
						drawable.setBounds(right2, top, right2 + drawableWidth, top + drawableHeight);
						drawable.draw(canvas);
						// The touch rectangle uses the widest flash icon's width, so it can differ
						// from the secondary icon's drawn width.
						secondaryControl.bounds.set(right2, top, right2 + maxFlashIconWidth, top + drawableHeight);
						secondaryControl.bounds.inset(-iconPadding, -iconPadding);
					}
				}
				// The radius is capped at arcRadius and at one twelfth of the smaller side. For a
				// 720 by 1280 overlay that cap is 60.
				float radius = Math.min(arcRadius, Math.min(halfWidth, halfHeight) / 12);
				halfWidth = viewBounds.left + halfWidth / 2;
				// The center sits two radii above the clip bottom, which leaves a gap of one
				// radius below the circle.
				float y2 = clipBounds.bottom - radius * 2;
				arcBounds.set(halfWidth - radius, y2 - radius, halfWidth + radius, y2 + radius);
				// The first pass fills the circle, in lighter gray while the control is pressed.
				paint.setColor(primaryControl.pressed ? 0x80808080 : 0x80000000);
				canvas.drawArc(arcBounds, 0f, 360f, false, paint);
				paint.setColor(0xffffffff);
				paint.setStyle(Paint.Style.STROKE);
				// The white ring is one eighth of the radius thick but never thinner than 2
				// pixels.
				paint.setStrokeWidth(Math.max(2, radius / 8));
				canvas.drawArc(arcBounds, 0f, 360f, false, paint);
				// The fill style is restored because the same paint fills the rectangles on later
				// draws.
				paint.setStyle(Paint.Style.FILL);
				// The touch target extends two radii beyond the circle on each side.
				arcBounds.inset(-2 * radius, -2 * radius);
				primaryControl.bounds.set(arcBounds);
			} else {
				if (animatedValue > 0f) {
					// Alpha is the animated value scaled to 0 to 255, so 0.5 gives 127.
					paint.setColor(Color.argb((int) (255 * animatedValue), 0, 0, 0));
					canvas.drawRect(0, 0, overlayWidth, overlayHeight, paint);
				}
				if (animator.isRunning()) {
					// Requests another frame while the animation runs, so the fade advances
					// without any outside invalidation.
					overlay.invalidate();
				}
			}
		}
	}
}
