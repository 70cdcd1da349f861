/*
 * Layer drawable that draws the wrapped drawable below clipY and a separate mutated copy of it
 * above clipY, so the top band can be styled by changing copy alone.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class ClippedLayerDrawable extends LayerDrawable {
	public int clipY;
	public Drawable copy;

	public ClippedLayerDrawable(Drawable wrapped) {
		super(new Drawable[]{wrapped});
		// mutate() keeps changes made to copy out of the wrapped drawable's shared constant state.
		copy = wrapped.getConstantState().newDrawable().mutate();
	}

	protected final void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		copy.setBounds(bounds);
	}

	public final void draw(Canvas canvas) {
		// With clipY at 0 only the wrapped drawable is drawn, and copy is not drawn at all.
		if (clipY == 0) {
			super.draw(canvas);
		} else {
			Rect bounds = getBounds();

			canvas.save();
			canvas.clipRect(bounds.left, clipY, bounds.right, bounds.bottom);
			super.draw(canvas);
			canvas.restore();

			copy.setBounds(getBounds());

			canvas.save();
			// The top band starts at canvas y 0, not bounds.top; with clipY 40, rows 0 to 40 come
			// from copy and rows 40 to bottom from the wrapped drawable.
			canvas.clipRect(bounds.left, 0, bounds.right, clipY);
			copy.draw(canvas);
			canvas.restore();
		}
	}
}
