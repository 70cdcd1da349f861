/*
 * Mutable record of a touch on a RateDialogContainer: the touch position as floats, plus an
 * integer point and X and Y offsets that all start at zero.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

import com.opera.android.rateus.v2.RateDialogContainer;

public final class TouchPoint {
    public int offsetX;
    public int offsetY;
    public final Point point;
    public final PointF pointF;
    final RateDialogContainer container;

    private TouchPoint(RateDialogContainer container, float x, float y) {
        this.container = container;
        this.point = new Point();
        this.pointF = new PointF(x, y);
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    public TouchPoint(RateDialogContainer container, float x, float y, byte b) {
        this(container, x, y);
    }
}
