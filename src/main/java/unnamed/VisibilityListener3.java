package unnamed;

/**
 * Callback for visibility change
 */
public interface VisibilityListener3 {

    /**
     * Called to indicate visibility change
     *
     * @param isVisible true if visible
     */
    void onVisibilityChanged(boolean isVisible);
}
