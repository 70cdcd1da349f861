/*
 * Wraps drawables in TintableDrawable and forwards tint lists and tint modes to them. Tint calls
 * on a drawable that is not a TintableDrawable are ignored, so tinting only takes effect on
 * drawables that came back from wrap.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

class DrawableHelper {
    public Drawable wrap(Drawable drawable) {
        // A drawable that is already wrapped is returned unchanged, so repeated calls never nest
        // wrappers.
        if (drawable instanceof TintableDrawable) {
        } else {
            drawable = new TintableDrawable(drawable);
        }

        return drawable;
    }

    public void setHotspot(Drawable drawable, float x, float y) {
    }

    public void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
    }

    public void setTintList2(Drawable drawable, ColorStateList tint) {
        if (drawable instanceof TintableDrawable) {
            ((TintableDrawable) drawable).setTintList(tint);
        }
    }

    public void setTintMode2(Drawable drawable, PorterDuff.Mode tintMode) {
        if (drawable instanceof TintableDrawable) {
            ((TintableDrawable) drawable).setTintMode(tintMode);
        }
    }
}
