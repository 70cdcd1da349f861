/*
 * Supplies feed sessions and the row-to-holder factory for one feed source. A null category uses
 * the news feed's default source; any other category gets a source keyed by its id. Each
 * getSession builds a fresh FeedController, makes it feedHolder's adapter and exposes its
 * resultCache as listener. Item binds fan out through one factory used for both leading and
 * trailing views. onStart and onStop keep a count on the video player controller.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class FeedProvider implements PresenterSource {
    ItemBindListener clickListener;
    FeedLifecycleListener listener;

    private final FeedItemAction layoutConfig;
    private final StreamManager appContext;
    private final VideoPlayerController refCounter;
    private final PagerScrollController tracker;
    final PublisherCarouselPresenter feedHolder;
    final NewsItemVisibilityTracker viewBinder;
    private final ViewHolderFactory handler;
    private final ViewFactory pageFactory;
    private final NewsFeedComponent dataSource;
    private final ViewHolderFactory fetchHandler;
    private final RequestCallback settingsStore;
    private final ImpressionTracker resourceProvider;
    private final Selectable itemFactory;

    public FeedProvider(StreamManager appContext, FeedCategory category, PublisherCarouselPresenter feedHolder, NewsItemVisibilityTracker viewBinder, ViewFactory pageFactory, ImpressionTracker resourceProvider, Selectable itemFactory, VideoPlayerController refCounter, PagerScrollController tracker, FeedItemAction layoutConfig) {
        this.appContext = appContext;
        this.layoutConfig = layoutConfig;
        this.dataSource = this.appContext.getNewsFeed();
        if (category == null) {
            this.settingsStore = this.appContext.getNewsFeed().getDefaultSource();
        } else {
            // A category id of 5 gives the source key "newsfeed5".
            String key = "newsfeed" + category.categoryId;
            this.settingsStore = new RequestCallback(this.appContext.getNewsFeed(), key, category);
        }
        this.feedHolder = feedHolder;
        this.viewBinder = viewBinder;
        this.pageFactory = pageFactory;
        this.resourceProvider = resourceProvider;
        this.itemFactory = itemFactory;
        this.fetchHandler = new FeedViewHolderFactory(new ItemBindListener() {
            @Override
            public final void onItemBind(RecyclerView view, ListItem2 item) {
                // Each bind goes to viewBinder, then feedHolder, then clickListener if one is set.
                // The listener is read at bind time, so setListener takes effect even after
                // construction.
                FeedProvider.this.viewBinder.onItemBind(view, item);
                FeedProvider.this.feedHolder.onItemBind(view, item);
                if (FeedProvider.this.clickListener != null) {
                    FeedProvider.this.clickListener.onItemBind(view, item);
                }
            }
        });
        this.refCounter = refCounter;
        this.tracker = tracker;
        this.handler = this.fetchHandler; // the same row-to-holder map serves nested pages and the feed's own list
    }

    @Override
    public final SessionController getSession() {
        // Builds a new controller on each call. It is enabled only for the source with no
        // category, and that source alone gets article cards and section rows.
        FeedController feedController = new FeedController(this.handler, this.dataSource, this.itemFactory, this.pageFactory, this.resourceProvider, this.refCounter, this.tracker, this.settingsStore.category == null, this.layoutConfig, this.settingsStore.category);
        this.feedHolder.adapter = feedController;
        this.listener = feedController.resultCache;
        return feedController;
    }

    @Override
    public final void setListener(ItemBindListener clickListener2) {
        this.clickListener = clickListener2;
    }

    @Override
    public final boolean isEnabled() {
        // True only for a city or video category; false when there is no category.
        return this.settingsStore.category != null && (this.settingsStore.category.isCityCategory() || this.settingsStore.category.isVideoCategory());
    }

    @Override
    public final FeedSources getSettings() {
        return new FeedSources(this.appContext, this.settingsStore);
    }

    @Override
    public final ViewHolderFactory getLeadingView() {
        return this.fetchHandler;
    }

    @Override
    public final ViewHolderFactory getTrailingView() {
        return this.handler;
    }

    @Override
    public final void onStart() {
        // Paired with onStop, which releases the player once the count returns to zero.
        this.refCounter.fullscreenState++;
    }

    @Override
    public final void onStop() {
        VideoPlayerController videoPlayerController = this.refCounter;
        videoPlayerController.fullscreenState--;
        if (videoPlayerController.fullscreenState == 0) {
            videoPlayerController.release();
        }
    }

    @Override
    public final long getTimestamp() {
        return VideoCapability.timestampOf(this.settingsStore);
    }

    @Override
    public final void onClear() {
        VideoCapability.clear(this.settingsStore);
    }
}
