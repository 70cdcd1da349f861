/*
 * Receives edge-scroll start, true for the top band, and scroll end.
 */
package unnamed;

public interface ScrollStateListener {
    void onScrollStart(boolean toTop);

    void onScrollEnd();
}
