/*
 * Pages through one publisher's videos by its id. loadMore requests the page held in the counter,
 * and appendItems advances the counter after each batch, so the next call requests the following
 * page.
 */
package unnamed;

import java.util.List;

public final class PublisherDetailPresenter extends BaseItemSource
{
  private int page;
  private final Publisher publisher;

  public PublisherDetailPresenter(Publisher paramPublisher, NewsFeedManager paramNewsFeedManager, ImageLoadPolicy paramImageLoadPolicy, PlayerController paramPlayerController)
  {
    super(new PublisherDetailViewHolderFactory((byte)0), paramNewsFeedManager, paramImageLoadPolicy, paramPlayerController, FeedPage.VIDEO_PUBLISHER_DETAIL_PAGE);
    // The publisher is fixed for the presenter's life and supplies the id for every request.
    this.publisher = paramPublisher;
  }

  @Override
  public final void loadMore(ResultCallback<Boolean> paramResultCallback7)
  {
    NewsFeedManager localNewsFeedManager = this.context;
    String str = this.publisher.id;
    int i = this.page;
    FeedLoadCallback localFeedLoadCallback = new FeedLoadCallback(this, paramResultCallback7);
    PublisherManager localPublisherManager = localNewsFeedManager.actionHandler;
    UserEndpoint localUserEndpoint = localPublisherManager.endpointValue.user;
    // With no user endpoint, no request is sent.
    if (localUserEndpoint != null)
    {
      new VideoListRequest(str, i, new RequestOptions(localPublisherManager.requestContext, (byte)0), localUserEndpoint, RequestContext.DEFAULT_OPTIONS).load(new PublisherManager$3(localPublisherManager, localFeedLoadCallback));
    }
  }

  @Override
  protected final void appendItems(List<NewsFeedItem> paramList)
  {
    super.appendItems(paramList);
    // The counter starts at 0; after the first batch the next request is for page 1.
    this.page = (1 + this.page);
  }
}
