/*
 * Wraps any drawable that isn't a TintAwareDrawable in TintDefaults and returns tint-aware
 * drawables unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DrawableWrapper2 extends HubLayoutHelper {

    @Override
    public Drawable wrap(Drawable drawable) {
        if (!(drawable instanceof TintAwareDrawable)) {
            return new TintDefaults(drawable);
        }
        return drawable;
    }
}
