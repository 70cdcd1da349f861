package unnamed;

/**
 * Hears a feed video's player: each state with the position (and the error, if any), fullscreen
 * changes, and progress.
 */
public interface PageViewListener {
    void onInteraction(int absPosition, int action, PlayerError source);

    void onFocusChanged(int absPosition, boolean hasFocus);

    void onScroll(int pageSizePixels);
}
