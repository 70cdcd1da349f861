package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SmoothScrollListener extends GestureDetector.SimpleOnGestureListener {
    private boolean firstScroll = false;

    protected float lastX, lastY, smoothX, smoothY;

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        // Set by a single-pointer down. The first scroll folds the offset between the down and
        // current events into the deltas and resets smoothing.
        if (firstScroll) {
            firstScroll = false;

            if (e1 != null) {
                dX += e2.getX() - e1.getX();
                dY += e2.getY() - e1.getY();

                lastX   = e2.getX();
                lastY   = e2.getY();
                smoothX = 0;
                smoothY = 0;
            }
        } else {
            // Smoothing applies only at 240 dpi or below. Higher densities pass the deltas through
            // unchanged.
            if (DimensionUtils.getDensityDpi() <= 240) {
                // Drop a delta that reverses the smoothed direction
                float newX = dX;
                // Example: with smoothX 4 and dX -2, newX becomes 0 and smoothX becomes 4 + (-2 -
                // 4) / 2 = 1.
                if ((smoothX != 0)
                        && (Math.signum(smoothX) != Math.signum(dX))) {
                    newX = 0;
                }

                float newY = dY;
                if ((smoothY != 0)
                        && (Math.signum(smoothY) != Math.signum(dY))) {
                    newY = 0;
                }

                // Moves the running value halfway toward each new delta.
                smoothX += (dX - smoothX) / 2;
                smoothY += (dY - smoothY) / 2;
                dX = newX;
                dY = newY;
            }
        }
        return onSmoothScroll(e1, e2, dX, dY);
    }

    /**
     * Called from {@link #onScroll(MotionEvent, MotionEvent, float, float)} with the distances
     * smoothed on low density devices and unchanged otherwise.
     */
    public boolean onSmoothScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Only a single-pointer down resets the first-scroll handling.
        if (event.getPointerCount() == 1)
            firstScroll = true;
        return onFirstDown(event);
    }

    /**
     * This is fired on any down event, not just the first finger.
     */
    public boolean onFirstDown(MotionEvent event) {
        return false;
    }
}
