package unnamed;

public interface SwipeCallback {
    void onSwipeStart();

    void onSwipeMove(int offset);

    boolean canSwipe(float distanceX);

    void onSwipeEnd();

    void onSwipeFling(float velocityX);
}
