package unnamed;

import java.util.List;

public final class FollowingVideosList extends AbstractNewsFeed {
    private int page;

    public FollowingVideosList(NewsFeedComponent context, Selectable selector, VideoPlayerController videoPlayerController) {
        super(new VideoViewHolderFactory((byte) 0), context, selector, videoPlayerController, FeedPage.FOLLOWING_VIDEOS_PAGE);
    }

    /**
     * Requests the current page. With no account nothing is sent and onFinishCallback is not
     * called here.
     */
    @Override
    public final void loadItems(ResultCallback7<Boolean> onFinishCallback) {
        NewsFeedComponent component = this.context;
        int currentPage = this.page;
        LoadCallbackImpl callback = new LoadCallbackImpl(this, onFinishCallback);
        NewsBackend backend = component.backend;
        NewsAccount account = backend.session.account;
        if (account != null) {
            RequestContext requestContext = backend.requestContext;
            new FollowedVideosRequest(currentPage, requestContext.client, account, RequestContext.defaultParams).execute(new FollowedVideosResponseHandler(backend, callback));
        }
    }

    /**
     * The page number advances only when items arrive, so a failed load asks for the same page
     * again.
     */
    @Override
    protected final void appendItems(List<CityItem> items) {
        super.appendItems(items);
        this.page++;
    }
}
