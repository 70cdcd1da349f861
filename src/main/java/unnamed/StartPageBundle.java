package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

/**
 * The parts of one start page list that its controller, item handler and feed repository share:
 * the list and its root view, the pull-to-refresh header, the banner containers, the impression
 * tracker, the position listeners, the shared video player and the pager scroll controller.
 */
public final class StartPageBundle {
    public final View rootView;
    public final Context context;
    public final StartPageRecyclerView recyclerView;
    public final PullToRefreshHeader refreshHeader;
    public final ImpressionTracker impressionTracker;
    public final DelegatingListener delegatingListener;
    public final KeyedListenerSet listeners;
    public final ViewGroup bannerContainer;
    public final ViewGroup bannerSettings;
    public final ViewGroup bannerSource;
    public final VideoPlayerController playerController;
    public final PagerScrollController pagerScrollController;
    public final PagerScrollController scrollController;
    public final ScrollHelper scrollHelper;
    /** Posts the list's scrolls while the page is shown (StartPageController sets its condition). */
    public final ItemVisibilityObserver scrollListener = new ItemVisibilityObserver();

    public StartPageBundle(View rootView, StartPageRecyclerView recyclerView, PullToRefreshHeader refreshHeader,
            ImpressionTracker impressionTracker, DelegatingListener delegatingListener, KeyedListenerSet listeners,
            ViewGroup bannerContainer, ViewGroup bannerSettings, ViewGroup bannerSource,
            VideoPlayerController playerController, PagerScrollController pagerScrollController) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.recyclerView = recyclerView;
        this.refreshHeader = refreshHeader;
        this.impressionTracker = impressionTracker;
        this.delegatingListener = delegatingListener;
        this.listeners = listeners;
        this.bannerContainer = bannerContainer;
        this.bannerSettings = bannerSettings;
        this.bannerSource = bannerSource;
        this.playerController = playerController;
        this.pagerScrollController = pagerScrollController;
        this.scrollController = pagerScrollController;
        this.scrollHelper = new ScrollHelper(recyclerView);
        recyclerView.addOnScrollListener(this.scrollListener);
    }
}
