/*
 * Main-bus handler that the presenter registers for itself. It brings a labelled tab into view and
 * forwards open-category requests to the presenter's openFeed.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

final class PageEventHandler {
    final StartPagePresenter presenter;

    PageEventHandler(StartPagePresenter startPagePresenter) {
        this.presenter = startPagePresenter;
    }

    @HandlesEvent
    public final void onScrollToItem(LabelHolder labelHolder) {
        // The request is ignored while the start page is inactive or the label is null; a label
        // that is not in the source gives -1 and is ignored too.
        if (this.presenter.active && labelHolder.label != null) {
            int indexOf = this.presenter.indexOf(labelHolder.label);
            if (indexOf != -1) {
                StartPageTabBar tabBar = this.presenter.holder;
                boolean visible = false;
                // Only scroll the tab strip when the tab is not fully visible
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) tabBar.tabList.getLayoutManager();
                // The tab counts as visible when first-complete <= index <= last-complete; for
                // example, with tabs 2 to 5 fully shown, index 6 scrolls the strip and index 3
                // does not.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= indexOf) {
                    visible = indexOf <= linearLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                if (!visible) {
                    tabBar.tabList.smoothScrollToPosition(indexOf);
                    tabBar.tabList.addOnScrollListener(new TabScrollListener(tabBar));
                }
            }
        }
    }

    @HandlesEvent
    public final void onOpenFeed(OpenCategoryEvent event) {
        this.presenter.openFeed(event.feedType, event.category, event.reselect);
    }
}
