package unnamed;

/**
 * Told how far a start page list was pulled past its top (negative distance, in pixels).
 */
public interface BannerStateListener {
    void onSwipe(int distance);
}
