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
        ensureDrawable();

        // Hotspots are moved from this drawable's coordinates into the wrapped bounds, so x 50
        // with bounds.left 10 becomes 40.
        state.drawable.setHotspot(x - state.bounds.left, y - state.bounds.top);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        ensureDrawable();

        // The bounds are stored unshifted, so getHotspotBounds returns what the caller set.
        hotspotBounds.set(left, top, right, bottom);
        state.drawable.setHotspotBounds(
                left - state.bounds.left, top - state.bounds.top,
                right - state.bounds.left, bottom - state.bounds.top);
    }

    @Override
    public void getHotspotBounds(Rect outRect) {
        outRect.set(hotspotBounds);
    }

}
