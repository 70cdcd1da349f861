/*
 * Callback that may change a projected scroll end point in place.
 */
package unnamed;

import android.graphics.Point;

public interface PointAdjuster {
	void adjust(Point p);
}
