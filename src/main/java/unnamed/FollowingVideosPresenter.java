/*
 * Pages through followed videos. loadMore asks for the page held in the counter, and appendItems
 * advances the counter after each batch, so the next call asks for the following page.
 */
package unnamed;

import java.util.List;

public final class FollowingVideosPresenter extends BaseItemSource
{
  private int page;

  public FollowingVideosPresenter(NewsFeedManager paramNewsFeedManager, ImageLoadPolicy paramImageLoadPolicy, PlayerController paramPlayerController)
  {
    super(new FollowingViewHolderFactory((byte)0), paramNewsFeedManager, paramImageLoadPolicy, paramPlayerController, FeedPage.FOLLOWING_VIDEOS_PAGE);
  }

  @Override
  public final void loadMore(ResultCallback<Boolean> paramResultCallback7)
  {
    NewsFeedManager localNewsFeedManager = this.context;
    int i = this.page;
    FeedLoadCallback localFeedLoadCallback = new FeedLoadCallback(this, paramResultCallback7);
    PublisherManager localPublisherManager = localNewsFeedManager.actionHandler;
    UserEndpoint localUserEndpoint = localPublisherManager.endpointValue.user;
    // With no user endpoint, no request is sent.
    if (localUserEndpoint != null)
    {
      new FollowedVideosRequest(i, localPublisherManager.requestContext.config, localUserEndpoint, RequestContext.DEFAULT_OPTIONS).load(new PublisherManager$4(localPublisherManager, localFeedLoadCallback));
    }
  }

  @Override
  protected final void appendItems(List<NewsFeedItem> paramList)
  {
    super.appendItems(paramList);
    // The counter starts at 0; after two appended batches the next request is for page 2.
    this.page = (1 + this.page);
  }
}
