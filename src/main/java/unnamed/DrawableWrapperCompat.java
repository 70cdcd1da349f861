/*
 * Wraps a drawable in TintableDrawable unless it already is one, so wrapping twice does not nest
 * wrappers.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapperCompat extends DrawableHelper {
	DrawableWrapperCompat() {
	}

	@Override
	public Drawable wrap(Drawable drawable) {
		return !(drawable instanceof TintableDrawable) ? new TintableDrawable(drawable) : drawable;
	}
}
