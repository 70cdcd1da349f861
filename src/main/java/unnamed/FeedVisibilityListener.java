package unnamed;

/**
 * Callback for visibility change
 */
public interface FeedVisibilityListener {

    /**
     * Called to indicate visibility change
     *
     * @param isVisible true if visible
     */
    void onVisibilityChanged(boolean isVisible);
}
