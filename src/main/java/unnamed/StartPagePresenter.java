/*
 * Drives the start page's pager of category pages. It keeps the tab titles, the pager adapter and
 * the current page in step with the primary list source, builds each category page on demand, and
 * routes selection, reselect and open-category requests. Page visibility is handed over through
 * setCurrentPage, which hides the old page, shows the new one and moves the scroll tracker. A
 * category that is not loaded yet is kept in pendingCategory and opened on the next data change.
 * Scroll-depth stats are flushed on request.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.swipe_to_refresh.RefreshView;
import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StartPagePresenter implements ControllerSource, ListSourceListener, TabBarListener {
    private final ControllerFactory pageFactory;
    public final PageAdapter pagerAdapter;
    /**
     * True while the start page is entered; PageEventHandler ignores scroll-to-label requests
     * while this is false.
     */
    public boolean active;
    final PageScrollTracker scrollTracker = new PageScrollTracker();
    final ViewPager pager;
    final StartPageTabBar holder;
    /**
     * Passed to each new page's pull-to-refresh header; StartPageState sets it on enter.
     */
    boolean allowAll;
    /**
     * Category id requested before it appeared in the source; onDataChanged uses it once and
     * clears it.
     */
    private String pendingCategory;
    /**
     * Index of the page last made visible; it starts at -1 so the first setCurrentPage call always
     * acts.
     */
    private int currentIndex = -1;
    final ListSource pageSource;
    final HeaderController host;

    /**
     * The tab bar listener and the pager listeners are in place before the adapter is set, and
     * onDataChanged runs last, after pageSource is assigned, to fill the tabs and pages from the
     * current list.
     */
    StartPagePresenter(ViewPager viewPager, ListPair listPair, ControllerFactory pageFactory2, HeaderController headerController, StartPageTabBar tabBar) {
        this.pager = viewPager;
        this.pageFactory = pageFactory2;
        this.holder = tabBar;
        this.holder.listener = this;
        this.host = headerController;
        // Registered before the adapter, so the pager calls this listener first for each event.
        this.pager.addOnPageChangeListener(new PageChangeListener(this));
        this.pagerAdapter = new PageAdapter(this);
        this.pager.addOnPageChangeListener(this.pagerAdapter);
        this.pager.setAdapter(this.pagerAdapter);
        EventBus.registerForChannel(new PageEventHandler(this), BusChannel.Main);
        this.pageSource = listPair.getPrimary();
        this.pageSource.addListener(this);
        onDataChanged();
    }

    private void openPage(String str, boolean z) {
        int indexOf = indexOf(str);
        if (indexOf == -1) {
            // Not loaded yet: remember it and ask the active backend for it
            this.pendingCategory = str;
            VideoCapability feed = AppServices.getNewsFeeds().getCurrentFeed();
            if (feed != null) {
                feed.selectCategory(str);
            }
        } else {
            select(indexOf);
            // With reselect set, a page that is already loaded is also scrolled to the top.
            if (z) {
                onReselect();
            }
        }
    }

    /**
     * Linear search by id, so str must be non-null because equals is called on it. It returns -1
     * when the id is absent, which openPage treats as not loaded yet.
     */
    final int indexOf(String str) {
        List<CategoryContentItem> items = this.pageSource.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (str.equals(items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final StartPage createController(ViewGroup viewGroup, CategoryContentItem newsCategory) {
        ControllerFactory controllerFactory = this.pageFactory;
        boolean z = this.allowAll;
        String id = newsCategory.getId();
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.start_page_list_page, viewGroup, false);
        StartPageRecyclerView startPageRecyclerView = (StartPageRecyclerView) inflate.findViewById(R.id.page_recycler);
        SwipeRefreshGestureHandler swipeRefreshGestureHandler = (SwipeRefreshGestureHandler) inflate.findViewById(R.id.swipe_refresh_handler);
        RefreshView refreshView = (RefreshView) inflate.findViewById(R.id.offline_pill_refresh_view);
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(R.id.start_page_list_top_container);
        ViewGroup viewGroup3 = (ViewGroup) inflate.findViewById(R.id.start_page_list_content_container);
        ViewGroup viewGroup4 = (ViewGroup) inflate.findViewById(R.id.start_page_list_bottom_container);
        StartPageRecyclerView startPageRecyclerView2 = startPageRecyclerView;
        LinearLayoutManager newsCategoryLinearLayoutManager = new LinearLayoutManager(startPageRecyclerView2.getContext());
        String str = id;
        SwipeRefreshGestureHandler swipeRefreshGestureHandler2 = swipeRefreshGestureHandler;
        boolean z2 = z;
        PullToRefreshHeader swipeRefreshOfflinePillHeader = new PullToRefreshHeader(str, refreshView, startPageRecyclerView2, z2, controllerFactory.offsetRegistry);
        swipeRefreshGestureHandler2.header = swipeRefreshOfflinePillHeader;
        swipeRefreshGestureHandler2.target = swipeRefreshGestureHandler2.findViewById(R.id.page_recycler);
        newsCategoryLinearLayoutManager.setRecycleChildrenOnDetach(true);
        startPageRecyclerView2.setLayoutManager(newsCategoryLinearLayoutManager);
        Rect rect = new Rect();
        Resources resources = viewGroup.getResources();
        // For the id "top_news", both the vertical and the side padding come from the tablet
        // top-news dimensions; any other id uses the standard spacing. Top and bottom get the same
        // value, as do left and right.
        int dimensionPixelSize = resources.getDimensionPixelSize("top_news".equals(str) ? R.dimen.top_news_card_margin_top_tablet : R.dimen.start_page_inter_item_vertical_spacing);
        int dimensionPixelSize2 = resources.getDimensionPixelSize("top_news".equals(str) ? R.dimen.top_news_card_margin_sides_tablet : R.dimen.card_margin_left_and_right);
        rect.top = dimensionPixelSize;
        rect.bottom = dimensionPixelSize;
        rect.left = dimensionPixelSize2;
        rect.right = dimensionPixelSize2;
        startPageRecyclerView.setItemPadding(rect);
        ImpressionTracker impressionTracker = new ImpressionTracker();
        StartPageBundle containerContext = new StartPageBundle(inflate, startPageRecyclerView, swipeRefreshOfflinePillHeader, impressionTracker, new DelegatingListener(), new KeyedListenerSet(), viewGroup2, viewGroup3, viewGroup4, controllerFactory.provider, new PagerScrollController());
        ImpressionAdapter itemProvider = null;
        ImpressionManager impressionManager = null;
        // Spacing returned by the accepting handler, which is given to both createItem and the
        // page controller.
        int position = 0;
        Iterator<ItemHandler> it = controllerFactory.items.iterator();
        // The first handler that accepts the category sets up the page
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ItemHandler next = it.next();
            if (next.accepts(newsCategory)) {
                next.configure(containerContext);
                RecyclerItemDecoration createDecoration = next.createDecoration(containerContext);
                if (createDecoration != null) {
                    containerContext.recyclerView.addItemDecoration(createDecoration);
                }
                // Replace the item animator, detaching the previous one
                containerContext.recyclerView.setItemAnimator(next.createLayoutManager(containerContext));
                ImpressionTypeListener adapter = next.getAdapter(containerContext);
                position = next.getDefaultSpacing();
                RecyclerView.RecycledViewPool decorations = next.getDecorations();
                FeedRepository feedRepository = new FeedRepository(containerContext, decorations, newsCategory.getId());
                impressionManager = new ImpressionManager(containerContext.impressionTracker, adapter);
                itemProvider = next.createItem(newsCategory, feedRepository, containerContext, position);
                break;
            }
        }
        if (itemProvider != null) {
            containerContext.recyclerView.setAdapter(new ItemAdapter(itemProvider, itemProvider.getViewHolderFactory(), impressionManager));
            StartPage startPageController = new StartPageController(containerContext, itemProvider.getLayoutHelper(), controllerFactory.actions, position);
            // Only the page for the pager's current item is made visible when it is created and
            // handed to the scroll tracker; the other pages wait for setCurrentPage.
            if (newsCategory == getCurrentItem()) {
                startPageController.onVisible();
                this.scrollTracker.setCurrentPage(newsCategory, startPageController);
            }
            // The page checks visibility through the header controller's visible flag at the time
            // of the call.
            startPageController.setCallback(new VisibilityCheck() {
                @Override
                public final boolean isVisible() {
                    return StartPagePresenter.this.host.visible;
                }
            });
            return startPageController;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final void onDataChanged() {
        CategoryContentItem newsCategory;
        StartPage previousPage;
        HeaderController headerController = this.host;
        // The header is enabled only while a news source other than None is active, and
        // updateVisibility runs only when that flag changes.
        boolean z = false;
        if (AppEnvironment.getFeatureManager().getSource() != NewsSource.None) {
            z = true;
        }
        if (z != headerController.enabled) {
            headerController.enabled = z;
            headerController.updateVisibility();
        }
        PageAdapter pageAdapter = this.pagerAdapter;
        // The category shown before the change is read from the adapter's stored position before
        // setItems replaces the adapter's items; it is null when the position is out of range.
        if (pageAdapter.currentPosition < 0 || pageAdapter.currentPosition >= pageAdapter.items.size()) {
            newsCategory = null;
        } else {
            newsCategory = pageAdapter.items.get(pageAdapter.currentPosition).key;
        }
        if (newsCategory == null) {
            previousPage = null;
        } else {
            previousPage = this.pagerAdapter.getPageView(newsCategory);
        }
        List<CategoryContentItem> items = this.pageSource.getItems();
        ArrayList<String> titles = new ArrayList<>(items.size());
        for (CategoryContentItem category : items) {
            titles.add(category.getTitle());
        }
        StartPageTabBar tabBar = this.holder;
        // Titles follow the source order, so tab index i matches pager page i.
        tabBar.tabTitles = titles;
        tabBar.adapter.notifyDataSetChanged();
        this.pagerAdapter.setItems(items);
        // If the category shown before is gone, or there was none, page 0 is selected; otherwise,
        // when that category now maps to a different page object, visibility and the scroll
        // tracker move to the new page.
        if (!items.contains(newsCategory)) {
            select(0);
        } else {
            StartPage page = newsCategory == null ? null : this.pagerAdapter.getPageView(newsCategory);
            if (page != previousPage) {
                if (previousPage != null) {
                    previousPage.onHidden();
                }
                if (page != null) {
                    page.onVisible();
                }
                this.scrollTracker.setCurrentPage(newsCategory, page);
            }
        }
        // The field is cleared before openPage runs, so a category that is still missing is stored
        // again by openPage instead of looping.
        if (this.pendingCategory != null) {
            String str = this.pendingCategory;
            this.pendingCategory = null;
            openPage(str, true);
        }
    }

    @Override
    public final void select(int i) {
        this.pager.setCurrentItem(i);
        this.setCurrentPage(i);
    }

    public final void openFeed(NewsSource feedType, String str, boolean z) {
        // Does nothing while no news feed is on. A feed type that differs from the current
        // one goes back to the start instead.
        if (AppEnvironment.getFeatureManager().getSource() != NewsSource.None) {
            if (feedType == AppEnvironment.getFeatureManager().getSource()) {
                openPage(str, z);
            } else {
                scrollToStart();
            }
        }
    }

    /**
     * Maps the pager's current index into the source list; the result is null when the index is
     * past the end, for example index 3 with 3 items.
     */
    final CategoryContentItem getCurrentItem() {
        int i = pager.getCurrentItem();
        List<CategoryContentItem> items = this.pageSource.getItems();
        return items.size() > i ? items.get(i) : null;
    }

    @Override
    public final boolean canSelect(int i) {
        List<CategoryContentItem> items = this.pageSource.getItems();
        CategoryContentItem newsCategory = items.size() > i ? items.get(i) : null;
        VideoCapability videoCapability = AppServices.getNewsFeeds().getCurrentFeed();
        return newsCategory != null && videoCapability != null && videoCapability.hasCategory(newsCategory.getId());
    }

    final StartPage getCurrentPageView() {
        CategoryContentItem currentItem = getCurrentItem();
        return currentItem != null ? this.pagerAdapter.getPageView(currentItem) : null;
    }

    /**
     * The old page is looked up by the stored index in the current list, so it is hidden only if
     * that index still exists. For example, moving from 2 to 0 hides page 2, shows page 0 and
     * points the scroll tracker at category 0. currentIndex is updated even when no page view
     * exists yet, and the tracker then gets a null page.
     */
    final void setCurrentPage(int i) {
        if (this.currentIndex != i) {
            List<CategoryContentItem> items = this.pageSource.getItems();
            if (this.currentIndex >= 0 && this.currentIndex < items.size()) {
                StartPage pageView = this.pagerAdapter.getPageView(items.get(this.currentIndex));
                if (pageView != null) {
                    pageView.onHidden();
                }
            }
            CategoryContentItem newsCategory = i < items.size() ? items.get(i) : null;
            StartPage page = newsCategory != null ? this.pagerAdapter.getPageView(newsCategory) : null;
            this.currentIndex = i;
            if (page != null) {
                page.onVisible();
            }
            this.scrollTracker.setCurrentPage(newsCategory, page);
        }
    }

    /**
     * Records the current page's depth, adds the current category to the pending set, then posts
     * one CategoryDepthEvent with each pending category's depth, resetting those depths to 0 and
     * clearing the set. Nothing happens while no category is current.
     */
    public final void flushStats() {
        PageScrollTracker pageScrollTracker = this.scrollTracker;
        if (pageScrollTracker.currentItem != null) {
            if (pageScrollTracker.currentPage != null) {
                pageScrollTracker.recordScroll(pageScrollTracker.currentPage.getFirstVisiblePosition());
            }
            pageScrollTracker.pendingItems.add(pageScrollTracker.currentItem);
            StatsBatch report = new StatsBatch();
            for (CategoryContentItem newsCategory : pageScrollTracker.pendingItems) {
                String id = newsCategory.getId();
                int intValue = pageScrollTracker.scrollPositions.get(newsCategory).intValue();
                StatsEntry depth = new StatsEntry(id, intValue);
                report.entries.add(depth);
                pageScrollTracker.scrollPositions.put(newsCategory, Integer.valueOf(0));
            }
            pageScrollTracker.pendingItems.clear();
            EventBus.post(new CategoryDepthEvent(report.entries));
        }
    }

    /**
     * Only moves the pager; the pager's page change listener updates the current page, whose
     * scroll is then reset.
     */
    public final void scrollToStart() {
        this.pager.setCurrentItem(0);
        StartPage currentPageView = getCurrentPageView();
        if (currentPageView != null) {
            currentPageView.resetScroll();
        }
    }

    @Override
    public final void onReselect() {
        StartPage currentPageView = getCurrentPageView();
        if (currentPageView != null) {
            currentPageView.scrollToTop((Runnable) null);
        }
    }

    @Override
    public final void onArrowClick() {
        EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
    }
}
