package unnamed;

/**
 * Interface for {@link EdgeScrollHandler} to use to trigger scrolling in the view.
 */
public interface EdgeScrollListener {
    /**
     * up is true for the top edge. Called on every qualifying move, not just once.
     */
    void scrollEdge(boolean up);

    /**
     * May be called when no scroll is running, for example on touch down.
     */
    void stopScroll();
}
