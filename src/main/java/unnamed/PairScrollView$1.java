package unnamed;

import com.opera.android.browser.webview.PairScrollView;

/**
 * Passes the scrolling of a tab's web view on to the pair scroll view that holds it.
 */
final class PairScrollView$1 implements VerticalScrollListener {
    final PairScrollView view;

    PairScrollView$1(PairScrollView view) {
        this.view = view;
    }

    @Override
    public final void onScrolled(int newY, int oldY) {
        PairScrollView.onScrolled(this.view, newY);
    }
}
