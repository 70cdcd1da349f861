/*
 * Tinting helper that works only through TintAwareDrawable. Tint list and mode reach only
 * drawables that implement it, other drawables are left untouched, and the hotspot and padding
 * methods do nothing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

class TintDrawableHelper {
	/**
	 * Returns the drawable itself if it already supports tinting, otherwise a tintable wrapper around it.
	 */
	public Drawable wrapForTint(Drawable drawable) {
		return drawable instanceof TintAwareDrawable ? drawable : new TintDefaults(drawable);
	}

	public void setHotspot(Drawable drawable, float x, float y) {
	}

	public void setPadding(Drawable drawable, int left, int top, int right, int bottom) {
	}

	/**
	 * Drawables that are not tint-aware are skipped without notice, so pass the result of
	 * wrapForTint for the tint to take effect.
	 */
	public void setTintList2(Drawable drawable, ColorStateList colorStateList) {
		if (drawable instanceof TintAwareDrawable) {
			((TintAwareDrawable) drawable).setTintList(colorStateList);
		}
	}

	public void setTintMode2(Drawable drawable, PorterDuff.Mode mode) {
		if (drawable instanceof TintAwareDrawable) {
			((TintAwareDrawable) drawable).setTintMode(mode);
		}
	}
}
