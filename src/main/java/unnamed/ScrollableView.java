package unnamed;

/**
 * A view whose content scrolls vertically, as ScrollGestureHandler drives it near its edges. A
 * View subclass has every method of it already.
 */
public interface ScrollableView {
    void getLocationOnScreen(int[] location);

    int getScrollY();

    int getHeight();

    boolean canScrollVertically(int direction);

    default boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    default boolean canScrollDown() {
        return canScrollVertically(1);
    }
}
