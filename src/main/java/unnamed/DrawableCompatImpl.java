/*
 * DrawableWrapperCompat variant that passes hotspot and tint calls straight to the platform
 * Drawable methods. Only drawables that are not tint-aware are wrapped, in TintDefaults.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

class DrawableCompatImpl extends DrawableWrapperCompat {

    @Override
    public Drawable wrap(Drawable drawable) {
        // Tint-aware drawables pass through unwrapped. Others get a TintDefaults wrapper.
        return !(drawable instanceof TintAwareDrawable) ? new TintDefaults(drawable) : drawable;
    }

    @Override
    public final void setHotspot(Drawable d, float x, float y) {
        // Drawable.setHotspot and setHotspotBounds exist from API 21, so these direct calls need
        // that level.
        d.setHotspot(x, y);
    }

    @Override
    public final void setHotspotBounds(Drawable d, int left, int top, int right, int bottom) {
        d.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public final void setTintList2(Drawable d, ColorStateList tint) {
        // setTintList and setTintMode are API 21 Drawable methods; each call replaces the
        // drawable's current tint list or mode.
        d.setTintList(tint);
    }

    @Override
    public final void setTintMode2(Drawable d, PorterDuff.Mode mode) {
        d.setTintMode(mode);
    }

}
