/*
 * Layout-ready callback for right-to-left category bars: it scrolls the bar's scroll view to x =
 * content width, which HorizontalScrollView clamps to its far right edge.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

final class ScrollReadyCallback implements LayoutCallback {

    final SearchCategoryBar owner;

    ScrollReadyCallback(SearchCategoryBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutReady() {
        View view = owner.container.getRootView().findViewById(R.id.scroll_view);
        HorizontalScrollView scrollView = (HorizontalScrollView) view;
        scrollView.scrollTo(scrollView.getChildAt(0).getWidth(), 0);
    }
}
