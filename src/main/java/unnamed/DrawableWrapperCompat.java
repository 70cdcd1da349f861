package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapperCompat extends DrawableWrapStrategy {
	DrawableWrapperCompat() {
	}

	@Override
	public Drawable wrapDrawable(Drawable drawable) {
		// A TintableDrawable is returned as is; any other drawable is wrapped.
		return !(drawable instanceof TintableDrawable) ? new WrappedDrawable(drawable) : drawable;
	}
}
