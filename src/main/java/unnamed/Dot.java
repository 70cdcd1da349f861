package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

import com.opera.android.rateus.v2.RateDialogContainer;

/**
 * One dot of the rate dialog's burst: where it flies to (x from -0.5 to 0.5 of the width, y up
 * to 1 of the height above the centre), and where, how turned and how opaque it is now.
 */
public final class Dot {
    public final PointF target;
    public final Point position = new Point();
    public int rotation;
    public int alpha;

    /** The container and the byte only select this constructor. */
    public Dot(RateDialogContainer container, float x, float y, byte unused) {
        target = new PointF(x, y);
    }
}
