package unnamed;

/**
 * Receives whole-unit scroll steps. The value is negative when the edge scroll is reversed.
 */
public interface ScrollListener3 {
    void scrollBy(int dy);
}
