/*
 * Receives the stages of a swipe: start, offset moves, end and fling velocity.
 */
package unnamed;

public interface SwipeGestureCallback {
    void onSwipeStart();

    void onSwipeMove(int offset);

    boolean canSwipe(float distanceX);

    void onSwipeEnd();

    void onSwipeFling(float velocityX);
}
