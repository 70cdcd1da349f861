/*
 * Reacts to pager movement for the start page presenter. Scroll progress is copied into the tab
 * strip so it can redraw. A selection updates the presenter's current page, the tab strip and the
 * header, and posts a topic change. Each scroll-state change is passed to the current page.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.FadingRecyclerView;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Index of the last selected page, reported when the pager settles to state 0.
     */
    private int lastPosition;
    final StartPagePresenter presenter;

    PageChangeListener(StartPagePresenter startPagePresenter) {
        this.presenter = startPagePresenter;
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels) {
        FadingRecyclerView fadingRecyclerView = this.presenter.holder.tabList;
        fadingRecyclerView.pagePosition = i;
        fadingRecyclerView.pageOffset = f;
        fadingRecyclerView.invalidate();
    }

    @Override
    public final void onPageSelected(int i) {
        this.presenter.host.updateVisibility();
        this.lastPosition = i;
        this.presenter.setCurrentPage(i);
        StartPageTabBar tabBar = this.presenter.holder;
        tabBar.selectedIndex = i;
        tabBar.tabList.smoothScrollToPosition(tabBar.selectedIndex);
        // Holders are notified only after selectedIndex is set, so they read the new index.
        for (SelectionAware selectionAware : tabBar.holders) {
            selectionAware.onSelectionChanged();
        }
        // findViewByPosition gives null for a tab that is not laid out, and the instanceof check
        // skips that case as well.
        View view = tabBar.tabList.getLayoutManager().findViewByPosition(i);
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        HeaderController headerController = this.presenter.host;
        // The header may collapse only on the first page.
        headerController.allowCollapse = i == 0;
        headerController.updateVisibility();
        CategoryContentItem currentItem = this.presenter.getCurrentItem();
        EventBus.post(new TopicChangedEvent(currentItem != null ? currentItem.getId() : ""));
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Only state 0 posts ScrollStateEvent. The current page sees every state change.
        if (i == 0) {
            EventBus.post(new ScrollStateEvent(this.lastPosition));
        }
        StartPage currentPageView = this.presenter.getCurrentPageView();
        if (currentPageView != null) {
            currentPageView.onScrollState(i);
        }
    }
}
