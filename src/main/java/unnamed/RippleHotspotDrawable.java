/*
 * Wraps a drawable so that hotspot coordinates given in the container's space are shifted by the
 * wrapped drawable's left and top bounds. The unshifted bounds are kept so they can be reported
 * back.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class RippleHotspotDrawable extends DrawableWrapper {

    private final Rect hotspotBounds = new Rect();

    public RippleHotspotDrawable(Drawable defaultDrawable) {
        super(defaultDrawable);
    }

    @Override
    public void setHotspot(float x, float y) {
        // For example, bounds with left 10 and top 5 turn a touch at (30, 20) into (20, 15).
        drawable.setHotspot(x - drawable.getBounds().left, y - drawable.getBounds().top);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        hotspotBounds.set(left, top, right, bottom);
        drawable.setHotspotBounds(
                left - drawable.getBounds().left, top - drawable.getBounds().top,
                right - drawable.getBounds().left, bottom - drawable.getBounds().top);
    }

    @Override
    public void getHotspotBounds(Rect outRect) {
        outRect.set(hotspotBounds);
    }

}
