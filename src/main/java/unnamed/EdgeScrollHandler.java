package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Helper class for implementing drag scrolling for views that handle touch events.
 * Basically, when the user moves their finger these helper methods look
 * to see if it has been moved close to the top or bottom edge of the scroll view and if so
 * instruct the scroll view to scroll in that direction.
 */
public class EdgeScrollHandler<SV extends ScrollableView> {
    protected final SV scrollView;
    protected final View anchorView;
    protected final EdgeScrollListener listener;
    private final float edgeSize;
    private final float touchSlop;
    /**
     * -1 in either coordinate means no start point yet. The first move after a reset only records
     * its position here.
     */
    private final PointF downPoint = new PointF(-1, -1);
    private float lastY = -1;
    private boolean scrolling;
    private final int[] location = new int[2];
    /**
     * When true, a horizontal drag can also start the gesture, and the mostly-vertical check is
     * skipped.
     */
    public boolean horizontal;

    protected EdgeScrollHandler(final Context context, final Resources resources, final SV scrollView, final View anchorView, final EdgeScrollListener listener) {
        this.scrollView = scrollView;
        this.anchorView = anchorView;
        this.listener = listener;
        edgeSize = resources.getDimension(R.dimen.edge_scroll_area_size);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetTouch();
    }

    /**
     * Converts a Y position to an offset from the visible top of the
     * scroll view.
     */
    private float toScreenOffset(final float yOffset) {
        // With an anchor, y is relative to the anchor, so add the anchor's top offset within the
        // scroll view. For example, scroll view at 100 on screen, anchor at 160, and y 20 give 80.
        if (anchorView != null) {
            scrollView.getLocationOnScreen(location);
            int top = location[1];
            anchorView.getLocationOnScreen(location);
            top = location[1] - top;
            return top + yOffset;
        }
        // Without an anchor, y is in content coordinates. For example, y 500 with scrollY 400
        // gives 100.
        return yOffset - scrollView.getScrollY();
    }

    public static <SV extends View & ScrollableView> EdgeScrollHandler<SV> create(final Context context,
                                                                             final Resources resources,
                                                                             final SV scrollView,
                                                                             final EdgeScrollListener listener) {
        return new EdgeScrollHandler<>(context, resources, scrollView, null, listener);
    }

    /**
     * Starts scrolling the scroll view via the listener provided in the
     * constructor if the given y position is close to the top or bottom
     * edge of the scroll view.  Also stops scrolling if not close to the
     * edge.
     */
    private boolean scrollAtEdge(final float y, final int direction) {
        // Returns true only while edge scrolling is requested.
        boolean ret = true;
        final float yOffset = toScreenOffset(y);
        // Moving down inside the top band does not scroll up, and the reverse holds at the bottom.
        // NONE allows either.
        if (isNearTop(yOffset) && scrollView.canScrollUp()
            && direction != ScrollDirection.DOWN) {
            listener.scrollEdge(true);
        } else if (isNearBottom(yOffset) && scrollView.canScrollDown()
                   && direction != ScrollDirection.UP) {
            listener.scrollEdge(false);
        } else {
            listener.stopScroll();
            ret = false;
        }
        return ret;
    }

    private boolean isNearTop(final float y) {
        return y < edgeSize;
    }

    private boolean isNearBottom(final float y) {
        // With height 800 and edgeSize 48, the bottom band is y > 752.
        return y > scrollView.getHeight() - edgeSize;
    }

    private void resetTouch() {
        downPoint.x = downPoint.y = -1;
        lastY = -1;
        scrolling = false;
    }

    /**
     * Resets internal state for a new gesture.
     */
    public void reset() {
        resetTouch();
    }

    /**
     * Handles a touch move by updating the helper's internal state and
     * invoking the scroll listener's {@link EdgeScrollListener#scrollEdge(boolean)}
     * method if the user is moving their finger close to the top or bottom
     * edge of the scroll view.
     *
     * @param x The x-coordinate of the touch event.
     * @param y The y-coordinate of the touch event within this scroll view.
     * @return true if the scroll listener's {@link EdgeScrollListener#scrollEdge(boolean)}
     *         method was invoked, otherwise false.
     */
    public final boolean onTouchMove(float x, final float y) {
        boolean consumed = false;
        // Once scrolling, every move checks the edges again, using the direction of the last step
        // only.
        if (scrolling) {
            final float dy = y - lastY;
            lastY = y;
            consumed = scrollAtEdge(y, ScrollDirection.directionOf(dy));
        } else {
            lastY = y;
            // The first move only records the start point and returns false.
            if (downPoint.x == -1 || downPoint.y == -1) {
                downPoint.x = x;
                downPoint.y = y;
            } else {
                final float dx = x - downPoint.x;
                final float dy = y - downPoint.y;
                // Vertical movement starts the gesture at half the touch slop, horizontal movement
                // at the full slop. With a slop of 16 that is 8 px and 16 px.
                boolean start = Math.abs(dy) > touchSlop / 2F || horizontal && Math.abs(dx) > touchSlop;
                if (start) {
                    // A mostly horizontal drag moves the start point here and the slop check
                    // begins again.
                    boolean isDraggingUpOrDown = horizontal || Math.abs(dx) <= Math.abs(dy);
                    if (isDraggingUpOrDown) {
                        consumed = scrollAtEdge(y, ScrollDirection.directionOf(dy));
                        if (consumed) {
                            scrolling = true;
                        } else {
                            final float yOffset = toScreenOffset(y);
                            // This holds unless yOffset is in both bands at once, which needs a
                            // view no taller than twice edgeSize. So scrolling mode almost always
                            // starts here, even away from an edge.
                            if (!isNearTop(yOffset) || !isNearBottom(yOffset)) {
                                scrolling = true;
                            }
                        }
                    } else {
                        downPoint.x = x;
                        downPoint.y = y;
                    }
                }
            }
        }
        return consumed;
    }

    /**
     * Stops any edge scrolling and resets the helper's internal state.
     */
    public final void onTouchDown() {
        // Stops any running edge scroll before clearing the gesture state.
        listener.stopScroll();
        resetTouch();
    }

    /**
     * Stops any edge scrolling and resets the helper's internal state.
     */
    public final void onTouchCancel() {
        listener.stopScroll();
        resetTouch();
    }
}
