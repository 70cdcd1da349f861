/*
 * Holds a touch position for a RateDialogContainer. rawPoint gets the given raw coordinates, while
 * pixelPoint and startX/startY start at zero until callers fill them.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

import com.opera.android.rateus.v2.RateDialogContainer;

public final class TouchTracker {
    final RateDialogContainer container;
    public final Point pixelPoint;
    public final PointF rawPoint;
    public int startX;
    public int startY;
    
    private TouchTracker(RateDialogContainer container, float rawX, float rawY) {
        this.container = container;
        pixelPoint = new Point();
        rawPoint = new PointF(rawX, rawY);
    }

    public TouchTracker(RateDialogContainer container, float rawX, float rawY, byte b) {
        this(container, rawX, rawY);
    }
}
