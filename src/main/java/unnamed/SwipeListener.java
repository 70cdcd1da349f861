package unnamed;

/**
 * Receives the newest recorded point, in whole pixels, when a SwipeDetector's timer runs.
 */
public interface SwipeListener {
    void onSwipe(int x, int y);
}
