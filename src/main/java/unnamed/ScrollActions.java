/*
 * Callback pair for scrolling: a jump to a vertical position and a fling.
 */
package unnamed;

public interface ScrollActions {
    void onScrollTo(int y);
    void onFling();
}
