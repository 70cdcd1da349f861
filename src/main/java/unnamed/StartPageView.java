/*
 * Builds the start page view once and hands out StartPageState pages that share it. The
 * constructor inflates the layout, creates the header controller, the video player and the
 * presenter with the news and discover handlers, and registers a dimmer controller on the main
 * bus. buildUri and createPageFromUri build and parse the URI that carries a backend and a
 * category. release takes the presenter's pages and bus registrations down only once.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.Dimmer;

import java.util.Arrays;

public final class StartPageView extends PageProvider {
    public final VideoPlayerController videoPlayer;
    public final StartPagePresenter presenter;
    final String title;
    public final Selectable selectable;
    final Dimmer dimmer = (Dimmer) this.view.findViewById(R.id.start_page_dimmer);
    /**
     * Guards release so that a second call does nothing.
     */
    private boolean destroyed;
    private final DimmerController dimmerController;
    public boolean visible;

    public StartPageView(Context activity, Selectable selectable, StartPageTabBar tabBar, DimmerRegistry dimmerRegistry, OffsetListenerRegistry offsetListenerRegistry) {
        super(LayoutInflater.from(activity).inflate(R.layout.start_page, null));
        ViewPager viewPager = (ViewPager) this.view.findViewById(R.id.startpage_pager);
        ListPair pair = new FeedTabsController();
        HeaderController headerController = new HeaderController(viewPager.getContext(), tabBar);
        this.videoPlayer = new VideoPlayerController(dimmerRegistry);
        this.selectable = selectable;
        // Handler order matters: createController uses the first handler that accepts a category,
        // so the news handler is tried before the discover handler.
        this.presenter = new StartPagePresenter(viewPager, pair, new ControllerFactory(Arrays.asList(new ItemHandler[]{new NewsItemHandler(), new DiscoverItemHandler(this.selectable)}), this.videoPlayer, offsetListenerRegistry, headerController), headerController, tabBar);
        this.title = activity.getResources().getString(R.string.start_page_start_page);
        this.dimmerController = new DimmerController(this);
        EventBus.registerForChannel(this.dimmerController, BusChannel.Main);
    }

    public static String buildUri(NewsSource feedType, String category) {
        String backendName;
        // Maps the backend to its query name; any other source gets no backend name.
        switch (feedType) {
            case NewsFeed:
                backendName = "newsfeed";
                break;
            case Discover:
                backendName = "discover";
                break;
            default:
                backendName = "";
                break;
        }
        return "operaui://startpage?newsBackend=" + backendName + "&newsCategory=" + category;
    }

    @Override
    public final TabContent createPageFromUri(Uri uri, boolean privateMode) {
        NewsSource feedType;
        // Without a URI or without a category parameter, a plain page comes from obtainPage, and
        // an unknown backend name maps to None. For example, newsBackend=discover&newsCategory=x
        // gives a StartPageState that opens x on Discover.
        if (uri == null) {
            return obtainPage(privateMode);
        }
        String backendName = StringUtils.getQueryParameter(uri, "newsBackend");
        if ("newsfeed".equals(backendName)) {
            feedType = NewsSource.NewsFeed;
        } else if ("discover".equals(backendName)) {
            feedType = NewsSource.Discover;
        } else {
            feedType = NewsSource.None;
        }
        String category = StringUtils.getQueryParameter(uri, "newsCategory");
        if (category == null) {
            return obtainPage(privateMode);
        }
        // privateMode is passed as the state's includeAll flag, which becomes the presenter's
        // allowAll on enter.
        StartPageState startPageState = new StartPageState(this, privateMode);
        startPageState.openCategory(feedType, category);
        return startPageState;
    }

    @Override
    public final void release() {
        if (!this.destroyed) {
            this.destroyed = true;
            StartPagePresenter startPagePresenter = this.presenter;
            // The presenter stops listening to its source, and each created page is detached and
            // dropped before the bus handlers are unregistered.
            startPagePresenter.pageSource.removeListener(startPagePresenter);
            for (PageItem pageEntry : startPagePresenter.pagerAdapter.items) {
                if (pageEntry.pageView != null) {
                    pageEntry.pageView.onDetach();
                    pageEntry.pageView = null;
                }
            }
            EventBus.unregister(this.videoPlayer.eventHandler);
            EventBus.unregister(this.dimmerController);
        }
    }

    @Override
    protected final boolean isOwnPage(TabContent page) {
        return page instanceof StartPageState;
    }

    @Override
    protected final View getContentView() {
        StartPagePresenter startPagePresenter = this.presenter;
        StartPage currentPageView = startPagePresenter.getCurrentPageView();
        // Falls back to the pager itself when no current page view exists yet.
        return currentPageView != null ? currentPageView.getView() : startPagePresenter.pager;
    }

    @Override
    protected final ProviderPage createPage(boolean privateMode) {
        return new StartPageState(this, privateMode);
    }
}
