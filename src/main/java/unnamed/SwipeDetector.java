/*
 * Fires once touch points have stayed inside a box of the configured maximum diagonal for
 * windowMillis. addPoint records each point with its time, drops the oldest points while their
 * bounding box is too large, and restarts a delayed run on the view when a first point arrives or
 * points were dropped. run reports the newest point and then resets.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public final class SwipeDetector implements Runnable {
    private final SwipeListener listener;
    private final View view;
    private final List<TimedPoint> points;
    private final long windowMillis;
    /**
     * Compared with the squared diagonal of the points' bounding box, so no square root is needed.
     */
    private final int maxDistanceSquared;
    private static final Rect scratchRect = new Rect();

    public static SwipeDetector createDefault(SwipeListener listener, View view) {
        return createWithDuration(listener, view,
                view.getResources().getInteger(2131558421));
    }

    public static SwipeDetector createWithDuration(SwipeListener listener, View view,
                                                   long windowMillis) {
        return new SwipeDetector(listener, view, windowMillis);
    }

    private SwipeDetector(SwipeListener listener, View view, long windowMillis) {
        this.listener = listener;
        this.view = view;
        this.windowMillis = windowMillis;
        points = new LinkedList<>();

        int maxSwipeDistance = view.getResources()
                .getDimensionPixelSize(2131493157);
        maxDistanceSquared = maxSwipeDistance * maxSwipeDistance;
    }

    public final void reset() {
        points.clear();
        view.removeCallbacks(this);
    }

    public final void addPoint(float x, float y) {
        points.add(new TimedPoint(x, y, SystemClock.elapsedRealtime()));

        long duration;
        // A lone point can only follow an empty list; its duration of 0 starts the timer for the
        // full window.
        if (points.size() == 1) {
            TimedPoint last = points.get(points.size() - 1);
            TimedPoint first = points.get(0);
            duration = last.timestamp - first.timestamp;
        } else {
            int size = points.size();

            // Drops the oldest points until the bounding box of the rest fits the maximum distance.
            while (true) {
                Rect rect = scratchRect;
                rect.left = Integer.MAX_VALUE;
                rect.bottom = Integer.MAX_VALUE;
                rect.right = Integer.MIN_VALUE;
                rect.top = Integer.MIN_VALUE;

                for (TimedPoint point : points) {
                    rect.left = Math.min(rect.left, point.pointX);
                    rect.bottom = Math.min(rect.bottom, point.pointY);
                    rect.right = Math.max(rect.right, point.pointX);
                    rect.top = Math.max(rect.top, point.pointY);
                }

                // The loop always leaves at least the newest point, because a single point has a
                // zero-size box and maxDistanceSquared cannot be negative.
                if ((float) (rect.width() * rect.width() + rect.height()
                        * rect.height()) <= (float) maxDistanceSquared) {
                    break;
                }

                points.remove(0);
            }

            // If nothing was dropped, the running timer is kept (duration -1). Otherwise it
            // restarts to fire windowMillis after the oldest remaining point. Example: window 500
            // with points at 0, 100 and 300 ms; dropping the point at 0 leaves a span of 200, so
            // the delay is 300 and run fires at 600 ms.
            if (size == points.size()) {
                duration = -1;
            } else {
                TimedPoint last = points.get(points.size() - 1);
                TimedPoint first = points.get(0);
                duration = last.timestamp - first.timestamp;
            }
        }

        if (duration >= 0) {
            // Only one callback stays queued for this detector.
            view.removeCallbacks(this);
            view.postDelayed(this, windowMillis - duration);
        }
    }

    @Override
    public final void run() {
        if (listener != null && points.size() > 0) {
            TimedPoint last = points.get(points.size() - 1);
            listener.onSwipe(last.pointX, last.pointY);
        }
        reset();
    }
}
