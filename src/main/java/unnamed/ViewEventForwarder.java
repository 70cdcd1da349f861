/*
 * Relays tab observer callbacks to a PullToRefreshWebView, one call each with unchanged arguments,
 * though the names differ. Index changes become vertical scrolls, state changes become spinner
 * scrolls, layout changes become overscroll state, selection becomes pull distance, and removal
 * sets the spinner offset.
 */
package unnamed;

public final class ViewEventForwarder extends TabObserver {
    private final PullToRefreshWebView delegate;

    public ViewEventForwarder(PullToRefreshWebView delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onIndexChanged(int i) {
        this.delegate.onVerticalScroll(i);
    }

    @Override
    public final void onStateChanged(boolean b, int t) {
        this.delegate.onSpinnerScroll(b, t);
    }

    @Override
    public final void onLayoutChanged(boolean b, int t, int i1) {
        this.delegate.onOverscrollState(b, t, i1);
    }

    @Override
    public final void onScrolled(int i) {
        this.delegate.onScrollPositionChanged(i);
    }

    @Override
    public final void onSelected(int distance) {
        this.delegate.onPullDistance(distance);
    }

    @Override
    public final void onRemoved(int trigger) {
        this.delegate.setSpinnerOffset(trigger);
    }
}
