/*
 * Draws only a thumb one eighth as wide as its bounds, offset across them by the drawable level.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

final class SlidingBarDrawable extends GradientDrawable {

    private final Rect clipRect;
    private final int gravity;

    public SlidingBarDrawable(final int gravity) {
        super();
        this.clipRect = new Rect();
        this.gravity = gravity;
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        final int thumbWidth = bounds.width() / 8;
        final int thumbHeight = bounds.height();
        // A width of 800 gives a 100-wide thumb, and level 5000 offsets it by 350 from the gravity
        // edge.
        final int movement = (bounds.width() - thumbWidth) * getLevel() / 10000;
        Gravity.apply(gravity, thumbWidth, thumbHeight, bounds, movement, 0, clipRect);
        // Empty bounds draw nothing.
        if (thumbWidth <= 0 || thumbHeight <= 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(clipRect);
        super.draw(canvas);
        canvas.restore();
    }
}
