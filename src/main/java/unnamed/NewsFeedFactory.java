/*
 * Sets up the feed for one channel, or for the top feed when the channel is null. It picks the
 * feed key and the view-holder factories, creates a new FeedPresenter2 on each getController call,
 * and ties the player's reference count to onStart and onStop. Only the channel-less feed gets
 * auto-update. Each presenter's listener list is published as itemListeners, which a FeedSession
 * built afterwards picks up.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class NewsFeedFactory implements FeedHost {
    private final NewsFeedManager feedSource;
    private final ClickHandler clickHandler;
    private final ViewabilityScrollListener adBuilder;
    private final ViewHolderFactory2 primarySource;
    private final ViewHolderFactory2 secondarySource;
    private final FeedItemAction config;
    private final FollowingPresenter presenterHolder;
    private final EventSource eventSource;
    private final FeedManager feedProvider;
    private final ResourceLoader fragmentFactory;
    AdapterContext scrollListener;
    FeedSourceHost itemListeners;
    private final ImageLoadPolicy statsHelper;
    private final PlayerController refCounter;
    private final ChannelFeed feedRequest;

    public NewsFeedFactory(FeedManager feedManager, Channel channel,
                           FollowingPresenter presenterHolder,
                           ClickHandler clickHandler, ResourceLoader fragmentFactory,
                           EventSource eventSource, ImageLoadPolicy statsHelper,
                           PlayerController refCounter, ViewabilityScrollListener adBuilder,
                           FeedItemAction config) {
        this.feedProvider = feedManager;
        this.config = config;
        this.feedSource = this.feedProvider.getNewsFeed();
        // A null channel uses the feed manager's default key; otherwise the id is "newsfeed"
        // followed by the channel id.
        if (channel == null) {
            this.feedRequest = this.feedProvider.getNewsFeed().createFeedKey();
        } else {
            String feedId = "newsfeed" + channel.id;
            NewsFeedManager index2 = this.feedProvider.getNewsFeed();
            this.feedRequest = new ChannelFeed(index2, feedId, channel);
        }

        this.presenterHolder = presenterHolder;
        this.clickHandler = clickHandler;
        this.fragmentFactory = fragmentFactory;
        this.eventSource = eventSource;
        this.statsHelper = statsHelper;
        this.refCounter = refCounter;
        this.adBuilder = adBuilder;

        // On each bind, the click handler runs first, then the following presenter, then the
        // optional listener set through setListener.
        AdapterContext adapterContext = new AdapterContext() {
            @Override
            public final void onBind(RecyclerView view, ListItem item) {
                NewsFeedFactory.this.clickHandler.handle(view, item);
                NewsFeedFactory.this.presenterHolder.bind(view, item);
                if (NewsFeedFactory.this.scrollListener != null) {
                    NewsFeedFactory.this.scrollListener.onBind(view, item);
                }
            }
        };
        // The choice is fixed at construction, from whether the feed key was available then.
        if (this.feedRequest.isAvailable()) {
            this.primarySource = new ArticleAdapter(adapterContext);
        } else {
            this.primarySource = new ViewHolderFactory2Impl(adapterContext);
        }
        // Presenters get this secondary factory, not the primary one.
        this.secondarySource = new DefaultViewHolderFactory();
    }

    @Override
    public final FeedController getController() {
        // Auto-update is passed as true only when there is no channel.
        FeedPresenter2 controller = new FeedPresenter2(this.secondarySource, this.feedSource,
                this.statsHelper, this.fragmentFactory, this.eventSource, this.refCounter,
                this.adBuilder, this.feedRequest.channel == null, this.config,
                this.feedRequest.channel);
        // Each call replaces the controller held by the following presenter and the published
        // listener list.
        this.presenterHolder.controller = controller;
        this.itemListeners = controller.listeners;
        return controller;
    }

    @Override
    public final boolean isEnabled() {

        Channel channel = this.feedRequest.channel;
        // Matches the presenter's own conditions: city channels get the footer and video channels
        // get the loading row.
        return channel != null && (channel.isCity() || channel.isVideo());
    }

    @Override
    public final FeedPager getPager() {
        return new FeedPager(this.feedProvider, this.feedRequest);
    }

    @Override
    public final ViewHolderFactory2 getHeaderModel() {
        return this.primarySource;
    }

    @Override
    public final ViewHolderFactory2 getFooterModel() {
        return this.secondarySource;
    }

    @Override
    public final void onStart() {
        // Each onStart must be matched by onStop; the player is released only when the count
        // returns to exactly zero.
        this.refCounter.refCount++;
    }

    @Override
    public final void onStop() {
        PlayerController counter = this.refCounter;
        counter.refCount--;
        if (counter.refCount == 0) {
            counter.release();
        }

    }

    @Override
    public final long getRefreshInterval() {
        return NewsFeedManager.getRefreshInterval(this.feedRequest);
    }

    @Override
    public final void refresh() {
        NewsFeedManager.refreshFeed(this.feedRequest);
    }

    @Override
    public final void setListener(AdapterContext listener) {
        this.scrollListener = listener;
    }

    @Override
    public final boolean hasNext() {
        return this.feedRequest.isAvailable();
    }

    @Override
    public final void attachRecycler(RecyclerView view) {
        RecyclerView.RecycledViewPool recycledViewPool = view.getRecycledViewPool();
        // Caps the recycled views per row type so that fast scrolling reuses holders of the common
        // types.
        recycledViewPool.setMaxRecycledViews(NewsfeedArticleItem.DEFAULT_TYPE, 15);
        recycledViewPool.setMaxRecycledViews(ImageGridItem.VIEW_TYPE, 10);
        recycledViewPool.setMaxRecycledViews(NoLoadItem.TYPE_ID, 10);
        recycledViewPool.setMaxRecycledViews(NewsVideoItem.TYPE_SQUARE, 10);
    }
}
