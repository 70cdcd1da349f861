/*
 * Wrapper drawable that draws another drawable unchanged, or flipped horizontally within its
 * bounds while the state set contains the mirrored attribute. State, visibility, bounds, alpha and
 * color filter are passed on to the wrapped drawable, and size and opacity are taken from it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class MirroredDrawable extends Drawable {
	private final Drawable wrapped;
	private boolean mirrored;
	private ColorFilter colorFilter;

	public MirroredDrawable(Drawable wrapped) {
		this.wrapped = wrapped;
		// Starts with the wrapped drawable's bounds; later bounds changes are passed back to it
		// through onBoundsChange.
		setBounds(this.wrapped.getBounds());
	}

	public boolean isStateful() {
		// Always stateful, so the view delivers the state changes that toggle mirroring.
		return true;
	}

	public boolean setState(int[] stateSet) {
		// The non-short-circuit | makes both drawables receive the state, even when the first
		// already reports a change.
		return super.setState(stateSet) | wrapped.setState(stateSet);
	}

	protected boolean onStateChange(int[] state) {
		boolean mirrored = false;
		for (int stateAttr : state) {
			// Resource attribute that marks the mirrored state
			if (stateAttr == R.attr.state_emptyLoadingLayout) {
				mirrored = true;
				break;
			}
		}
		// Only a real change triggers a redraw and forces a true result; an unchanged state
		// returns whatever the superclass returns.
		boolean stateChanged = this.mirrored != mirrored;
		this.mirrored = mirrored;
		if (stateChanged) {
			invalidateSelf();
		}
		return super.onStateChange(state) | stateChanged;
	}

	public void setAlpha(int alpha) {
		wrapped.setAlpha(alpha);
	}

	public boolean setVisible(boolean visible, boolean restart) {
		// The | again makes both drawables always receive the visibility change.
		return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart);
	}

	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		wrapped.setBounds(bounds);
	}

	public void draw(Canvas canvas) {
		canvas.save();
		Rect bounds = getBounds();
		if (this.mirrored) {
			// Translating by left + right and scaling x by -1 maps x to left + right - x; with
			// bounds 0..100, x=10 draws at 90.
			canvas.translate((float) (bounds.left + bounds.right), 0.0F);
			canvas.scale(-1.0F, 1.0F);
		}
		wrapped.draw(canvas);
		canvas.restore();
	}

	public void setColorFilter(ColorFilter colorFilter) {
		wrapped.setColorFilter(colorFilter);
		// Stored only so getColorFilter can return it; drawing relies on the wrapped drawable's
		// copy.
		this.colorFilter = colorFilter;
	}

	public ColorFilter getColorFilter() {
		return colorFilter;
	}

	public int getOpacity() {
		return wrapped.getOpacity();
	}

	public int getIntrinsicWidth() {
		return wrapped.getIntrinsicWidth();
	}

	public int getIntrinsicHeight() {
		return wrapped.getIntrinsicHeight();
	}
}
