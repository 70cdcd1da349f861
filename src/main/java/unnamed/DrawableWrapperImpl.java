/*
 * Returns tint-aware drawables unchanged and wraps every other drawable in DrawableWrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapperImpl extends TintDrawableHelper {
    DrawableWrapperImpl() {
    }

    @Override
    public Drawable wrapForTint(Drawable drawable) {
        return drawable instanceof TintAwareDrawable ? drawable : new DrawableWrapper(drawable);
    }
}
