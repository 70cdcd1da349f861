/*
 * One tab's start-page state over the shared StartPageView. Entering and leaving toggle the
 * presenter's active flag and the pager adapter, and pausing deactivates the page items and
 * flushes scroll stats. saveState and restoreState keep each category page's view state, its
 * scroll offset and the pager state in one Bundle. A state created for a category opens that
 * category on restore when nothing was saved.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.List;

final class StartPageState extends ProviderPage {
    /**
     * Copied into the presenter's allowAll on each enter, so the value from the state entered last
     * applies.
     */
    private final boolean showAll;
    final StartPageView startPage;
    private String category;
    private NewsSource backend;
    /**
     * Bundle written by saveState; while it is null, restoreState opens the stored category or
     * falls back to page 0.
     */
    private Parcelable savedState;

    StartPageState(StartPageView startPageView, boolean includeAll) {
        super(startPageView);
        this.startPage = startPageView;
        this.showAll = includeAll;
    }

    @Override
    public final View getView() {
        return this.startPage.view;
    }

    /**
     * Stores the backend and category that restoreState opens when no saved state exists, then
     * reloads.
     */
    protected final void openCategory(NewsSource feedType, String str) {
        this.backend = feedType;
        this.category = str;
        super.reload();
    }

    @Override
    public final String getUrl() {
        return "operaui://startpage";
    }

    @Override
    public final void onPause() {
        StartPagePresenter startPagePresenter = this.startPage.presenter;
        startPagePresenter.active = false;
        PageAdapter pageAdapter = startPagePresenter.pagerAdapter;
        pageAdapter.enabled = false;
        for (PageItem pageEntry : pageAdapter.items) {
            pageEntry.deactivate();
        }
        startPagePresenter.flushStats();
        super.onPause();
    }

    @Override
    public final void onResume() {
        final StartPagePresenter startPagePresenter = this.startPage.presenter;
        final StartPage currentPageView = startPagePresenter.getCurrentPageView();
        if (currentPageView != null) {
            // The current page is refreshed from the callback given to scrollToTop.
            currentPageView.scrollToTop((Runnable) new Runnable() {
                @Override
                public final void run() {
                    currentPageView.refresh(null);
                }
            });
        }
        EventBus.post(new StartPageResumedEvent());
    }

    @Override
    public final void onDetach() {
        StartPage currentPageView = this.startPage.presenter.getCurrentPageView();
        if (currentPageView != null) {
            currentPageView.onDetach();
        }
    }

    @Override
    public final String getTitle() {
        return this.startPage.title;
    }

    @Override
    protected final void onEnter() {
        this.startPage.visible = true;
        StartPagePresenter startPagePresenter = this.startPage.presenter;
        startPagePresenter.active = true;
        PageAdapter pageAdapter = startPagePresenter.pagerAdapter;
        pageAdapter.enabled = true;
        pageAdapter.updateVisiblePages();
        EventBus.post(new PageOpenedEvent());
        this.startPage.presenter.allowAll = this.showAll;
    }

    @Override
    protected final void restoreState() {
        if (this.savedState == null) {
            // With no saved state, a state built from a URI opens its category with reselect set;
            // any other state returns to page 0.
            if (this.backend == null || this.category == null) {
                this.startPage.presenter.scrollToStart();
            } else {
                this.startPage.presenter.openFeed(this.backend, this.category, true);
            }
        } else {
            StartPagePresenter startPagePresenter = this.startPage.presenter;
            Parcelable parcelable = this.savedState;
            List<CategoryContentItem> items = startPagePresenter.pageSource.getItems();
            // A state that is not a Bundle is ignored. Per-page keys are "PAGE" plus the category
            // id, matching saveState, and categories with no page view or no saved sub-bundle are
            // skipped.
            if (parcelable instanceof Bundle) {
                // Each category page keeps its own view state and scroll offset
                for (CategoryContentItem newsCategory : items) {
                    StartPage pageView = startPagePresenter.pagerAdapter.getPageView(newsCategory);
                    if (pageView != null) {
                        Bundle bundle = ((Bundle) parcelable).getBundle("PAGE" + newsCategory.getId());
                        if (bundle != null) {
                            pageView.restoreState(bundle.getParcelable("PAGEVIEW"));
                            pageView.setOffset(bundle.getInt("SCROLLY"));
                        }
                    }
                }
                // The pager state is restored after the page states, and the scroll tracker logs
                // the current offset only when a current page exists.
                startPagePresenter.pager.onRestoreInstanceState(((Bundle) parcelable).getParcelable("VIEWPAGESTATE"));
                if (startPagePresenter.getCurrentPageView() != null) {
                    startPagePresenter.scrollTracker.logCurrentScroll();
                }
            }
        }
    }

    @Override
    protected final void saveState() {
        StartPagePresenter startPagePresenter = this.startPage.presenter;
        Bundle bundle = new Bundle();
        List<CategoryContentItem> items = startPagePresenter.pageSource.getItems();
        // Only categories that have a page view are saved; for example, with categories "a" and
        // "b" and only "a" created, the bundle holds "PAGEa" and "VIEWPAGESTATE".
        for (CategoryContentItem newsCategory : items) {
            StartPage pageView = startPagePresenter.pagerAdapter.getPageView(newsCategory);
            if (pageView != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("PAGEVIEW", pageView.saveState());
                bundle2.putInt("SCROLLY", pageView.getScrollOffset());
                bundle.putBundle("PAGE" + newsCategory.getId(), bundle2);
            }
        }
        bundle.putParcelable("VIEWPAGESTATE", startPagePresenter.pager.onSaveInstanceState());
        this.savedState = bundle;
    }

    @Override
    protected final void onLeave() {
        // The presenter's active flag is cleared only in onPause, not here.
        this.startPage.visible = false;
        EventBus.post(new BackgroundEvent());
    }
}
