/*
 * Bitmap drawable whose outline is a rounded rectangle built from the base class's bounds and
 * radius.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

public final class RoundedBitmapDrawable extends BaseBitmapDrawable {
    public RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public final void getOutline(Outline outline) {
        // Refreshes the bounds first so the outline follows the drawable's current size.
        updateBounds();
        outline.setRoundRect(this.bounds, this.radius);
    }

    @Override
    final void applyGravity(int gravity, int w, int h, Rect container, Rect outRect) {
        // Uses layout direction 0, which is left to right, so relative gravity is never mirrored.
        Gravity.apply(gravity, w, h, container, outRect, 0);
    }
}
