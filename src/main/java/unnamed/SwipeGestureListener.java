/*
 * Turns touch gestures into horizontal swipe callbacks. onDown arms a pending decision. The first
 * onScroll after it starts a swipe only if horizontal movement dominates and canSwipe accepts the
 * distance. While swiping, each scroll reports the x offset from the down event. Flings report
 * horizontal velocity, and a tap or canScroll ends the swipe with onSwipeEnd.
 */
package unnamed;

import android.view.MotionEvent;

public final class SwipeGestureListener extends MediaGestureListener {
    private final SwipeGestureCallback swipeListener;
    private boolean scrollPending;
    private boolean scrolling;

    public SwipeGestureListener(SwipeGestureCallback swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public final boolean canFling() {
        // Flinging is allowed only while a swipe is in progress.
        return this.scrolling;
    }

    @Override
    public final boolean canScroll() {
        // Calls onSwipeEnd on every call and always returns true.
        this.swipeListener.onSwipeEnd();
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        this.scrollPending = true;
        this.scrolling = false;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        boolean bl = false;
        // A fling counts unless it is mostly vertical, and equal speeds count as horizontal. It is
        // also accepted before any scroll has decided the gesture.
        if ((this.scrollPending || this.scrolling) && !(Math.abs(velocityY) > Math.abs(velocityX))) {
            this.swipeListener.onSwipeFling(velocityX);
            bl = true;
        }
        return bl;
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (this.scrollPending) {
            this.scrollPending = false;
            // Only the first scroll after a down decides. Example: distanceX -12 and distanceY 4
            // starts a swipe if canSwipe(-12) returns true.
            if (Math.abs(distanceX) > Math.abs(distanceY) && this.swipeListener.canSwipe(distanceX)) {
                this.scrolling = true;
                this.swipeListener.onSwipeStart();
            }
        }
        if (this.scrolling) {
            // The offset is measured from the down point in screen pixels and truncated. Example:
            // 100.0 to 160.7 gives 60.
            int i = (int)(moveEvent.getRawX() - downEvent.getRawX());
            this.swipeListener.onSwipeMove(i);
        }
        return this.scrolling;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // A tap ends the swipe only while swiping. Otherwise the event is not consumed.
        if (!this.scrolling) {
            return false;
        }
        this.swipeListener.onSwipeEnd();
        return true;
    }
}
