package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Calls the platform Drawable methods directly. The hotspot and tint-list methods need API 21.
 */
class DrawableCompatImpl extends DrawableWrapperCompat {

    @Override
    public Drawable wrapDrawable(Drawable drawable) {
        // Tint-aware drawables pass through unwrapped. Others get a TintWrapperDrawable.
        return !(drawable instanceof TintAwareDrawable) ? new TintWrapperDrawable(drawable) : drawable;
    }

    @Override
    public final void setHotspot(Drawable d, float x, float y) {
        d.setHotspot(x, y);
    }

    @Override
    public final void setHotspotBounds(Drawable d, int left, int top, int right, int bottom) {
        d.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public final void setTint(Drawable d, ColorStateList tint) {
        d.setTintList(tint);
    }

    @Override
    public final void setTintMode(Drawable d, PorterDuff.Mode mode) {
        d.setTintMode(mode);
    }

}
