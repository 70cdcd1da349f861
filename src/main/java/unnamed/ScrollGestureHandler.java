/*
 * Watches a drag inside a scrollable view and asks the listener to start scrolling up or down
 * while the finger is in the top or bottom edge band, ending the scroll elsewhere. onTouchMove
 * first waits for movement beyond the touch slop, then either hands the gesture to edge scrolling
 * or marks a drag outside the bands; once dragging, each move is judged by its edge position and
 * step direction. onTouchEnd and onTouchCancel stop any scroll and reset for the next gesture.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

public class ScrollGestureHandler<SV extends ScrollableView> {
    /**
     * -1 in either coordinate means no start point has been recorded for this gesture yet.
     */
    private final PointF startPoint = new PointF(-1f, -1f);
    private float lastY = -1f;
    private final int[] location = new int[2];
    private final float edgeThreshold;
    private final float touchSlop;
    protected final SV scrollable;
    protected final View anchorView;
    protected final ScrollStateListener listener;
    private boolean dragging;
    public boolean allowHorizontal;

    protected ScrollGestureHandler(Context context, Resources resources, SV scrollable, View anchorView, ScrollStateListener listener) {
        this.scrollable = scrollable;
        this.anchorView = anchorView;
        this.listener = listener;
        // Height of the top and bottom edge bands, read from a dimension resource.
        this.edgeThreshold = resources.getDimension(2131558624);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetState();
    }

    public static <SV extends View & ScrollableView> ScrollGestureHandler<SV> create(Context context, Resources resources, SV view, ScrollStateListener listener) {
        // No anchor view is passed, so toLocalY uses only the scrollable's scroll offset.
        return new ScrollGestureHandler<SV>(context, resources, view, null, listener);
    }

    public void reset() {
        resetState();
    }

    private void resetState() {
        startPoint.x = -1f;
        startPoint.y = -1f;
        lastY = -1f;
        dragging = false;
    }

    public final boolean onTouchMove(float x, float y) {
        boolean handled = false;
        boolean allowVertical = true;
        boolean dragging = this.dragging;

        if (!dragging) {
            // Tracking lastY before the drag starts gives the first dragging step a baseline of
            // one event.
            lastY = y;
            if (startPoint.x == -1f || startPoint.y == -1f) {
                // first move event only records the start point
                startPoint.x = x;
                startPoint.y = y;
                return handled;
            }

            float dx = x - startPoint.x;
            float dy = y - startPoint.y;
            // Vertical moves need only half the slop: with a slop of 16 px and a start at y 100, a
            // move to y 109 (dy 9 > 8) qualifies, while horizontal moves count only when
            // allowHorizontal is set and they exceed the full 16.
            if (Math.abs(dy) > touchSlop / 2
                    || allowHorizontal && Math.abs(dx) > touchSlop) {
                if (!allowHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    // Mostly horizontal movement: restart detection from here.
                    startPoint.x = x;
                    startPoint.y = y;
                    allowVertical = false;
                }
                // A horizontal restart skips scrolling for this event, and later moves are
                // measured from the new start point.
                if (allowVertical) {
                    handled = handleScroll(y, ScrollDirection.directionOf(dy));
                    if (!handled) {
                        float localY = toLocalY(y);
                        // A move that stays in an edge band without scrolling leaves dragging
                        // false, so the next move is tested again from the same start point.
                        if (!isInTopEdge(localY)
                                && !isInBottomEdge(localY)) {
                            // the movement exceeded the touch slop, so remember
                            // that a drag has started
                            this.dragging = true;
                        }
                    } else {
                        this.dragging = true;
                    }
                }
            }
        } else {
            // Once dragging, the direction comes from the step since the previous event, not from
            // the start point.
            float dy = y - lastY;
            lastY = y;
            handled = handleScroll(y, ScrollDirection.directionOf(dy));
        }
        return handled;
    }

    private float toLocalY(float y) {
        float localY;
        // With an anchor, y is shifted by the anchor's vertical screen offset from the scrollable;
        // otherwise the scrollable's scrollY is subtracted.
        if (anchorView != null) {
            scrollable.getLocationOnScreen(location);
            int scrollableY = location[1];
            anchorView.getLocationOnScreen(location);
            localY = location[1] - scrollableY + y;
        } else {
            localY = y - scrollable.getScrollY();
        }
        return localY;
    }

    private boolean handleScroll(float y, int direction) {
        boolean handled;
        float localY = toLocalY(y);

        // A drag moving down (DOWN) never starts an upward scroll, and a drag moving up never
        // starts a downward one; NONE passes both checks.
        if (isInTopEdge(localY)
                && scrollable.canScrollUp()
                && direction != ScrollDirection.DOWN) {
            listener.onScrollStart(true);
            handled = true;
        } else if (isInBottomEdge(localY)
                && scrollable.canScrollDown()
                && direction != ScrollDirection.UP) {
            listener.onScrollStart(false);
            handled = true;
        } else {
            // Any position outside an active band ends scrolling, so onScrollEnd can fire on many
            // moves in a row.
            listener.onScrollEnd();
            handled = false;
        }
        return handled;
    }

    public final void onTouchEnd() {
        listener.onScrollEnd();
        resetState();
    }

    public final void onTouchCancel() {
        listener.onScrollEnd();
        resetState();
    }

    private boolean isInTopEdge(float localY) {
        // With a 48 px band and a height of 1000, the top band is localY below 48 and the bottom
        // band is localY above 952.
        return localY < edgeThreshold;
    }

    private boolean isInBottomEdge(float localY) {
        return localY > scrollable.getHeight() - edgeThreshold;
    }
}
