/*
 * Adapts a PullToRefreshWebView to the ScrollbarHost calls made by its scrollbar controller:
 * presses, drag start and end, scrolling to a position, and reporting the scroll range. Subclasses
 * may override scrollTo, onDragEnd and getScrollRange.
 */
package unnamed;

public abstract class WebScrollAccessor implements ScrollbarHost {
    final PullToRefreshWebView view;

    protected WebScrollAccessor(PullToRefreshWebView view) {
        this.view = view;
    }

    @Override
    public final void onPressed() {
        this.view.flingScroll(0, 0);
    }

    @Override
    public void scrollTo(int pos) {
        this.view.scrollTo(this.view.getScrollX(), pos);
    }

    @Override
    public final void updateBounds(int l, int t, int r, int b) {
        int scrollX = this.view.getScrollX();
        int scrollY = this.view.getScrollY();
        // Controller bounds include the view top, as in onTouchEvent. Subtracting the top and
        // adding the scroll gives content coordinates, so t 300, top 56 and scrollY 1000
        // invalidate from 1244.
        this.view.invalidate(l + scrollX, t - this.view.getTop() + scrollY, r + scrollX, b - this.view.getTop() + scrollY);
    }

    @Override
    public final void onDragStart() {
        ToolbarVisibility.hide();
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public int getScrollRange() {
        return this.view.getMaxScrollY();
    }
}
