package unnamed;

import java.util.List;

public final class FollowingVideosList extends AbstractNewsFeed {
    private int page;

    public FollowingVideosList(NewsFeedComponent context, Selectable selector, VideoPlayerController videoPlayerController) {
        super(new VideoViewHolderFactory((byte) 0), context, selector, videoPlayerController, FeedPage.FOLLOWING_VIDEOS_PAGE);
    }

    /**
     * Requests the current page. With no news session nothing is sent and onFinishCallback is not
     * called here.
     */
    @Override
    public final void loadItems(ResultCallback<Boolean> onFinishCallback) {
        NewsFeedComponent component = this.context;
        int currentPage = this.page;
        final LoadCallbackImpl callback = new LoadCallbackImpl(this, onFinishCallback);
        // The news session's user; with none, nothing is sent.
        HostConfig session = component.pendingFeed.session;
        if (session != null) {
            new FollowedVideosPageRequest(currentPage, component.pendingFeed.requester.httpClient, session, component.getDefaultSource()).setListener(new ListDataCallback(component.streamManager, callback));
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
