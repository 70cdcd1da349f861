/*
 * Publisher feed of publishers related to one publisher, shown only while that publisher is
 * followed. The constructor starts a load, loadMore repeats it, and follow loads first when
 * nothing is loaded yet. updateItems turns the feed ACTIVE only when it is followed and non-empty,
 * and unfollow turns it INACTIVE.
 */
package unnamed;

import java.util.Set;

public final class RelatedPublisherPresenter extends PublisherFeed
  implements FollowHandler
{
  private boolean followed;
  private final Publisher publisher;

  public RelatedPublisherPresenter(Publisher publisher, PublisherCardType cardType, NewsFeedManager tracker, String name)
  {
    super(cardType, FeedPage.RELATED, tracker, name);
    this.publisher = publisher;
    loadRelated(null);
  }

  private void loadRelated(final ResultCallback<Boolean> callback)
  {
    NewsFeedManager feedManager = this.tracker;
    String publisherId = this.publisher.id;
    PublisherManager publisherManager = feedManager.actionHandler;
    SqliteHttpCache httpCache = feedManager.newsfeedTracker;
    PublisherSetCallback publishersCallback = new PublisherSetCallback()
    {
      @Override
      public final void onSuccess(Set<Publisher> publishers)
      {
        // Once the feed is ACTIVE, its current items are kept and a later result is not applied;
        // the callback still gets true.
        if (mode != FeedMode.ACTIVE)
          updateItems(publishers);
        if (callback != null)
          callback.onResult(Boolean.valueOf(true));
      }

      @Override
      public final void onError()
      {
        setMode(FeedMode.INACTIVE);
        if (callback != null)
          callback.onResult(Boolean.valueOf(false));
      }
    };
    // With no endpoint, no request is sent.
    UserEndpoint endpoint = publisherManager.endpointValue.value;
    if (endpoint != null)
    {
      new RelatedPubsRequest(new RequestOptions(publisherManager.requestContext, (byte)0), endpoint, publisherId, httpCache).load(new PublishersCallbackAdapter(publisherManager, publishersCallback));
    }
  }

  @Override
  public final void loadMore(ResultCallback<Boolean> callback)
  {
    loadRelated(callback);
  }

  @Override
  public final ViewHolderFactory2 getHeaderModel()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final ViewHolderFactory2 getFooterModel()
  {
    return new EmptyViewHolderFactory();
  }

  @Override
  protected final void updateItems(Set<Publisher> publishers)
  {
    super.updateItems(publishers);
    if ((this.followed) && (getCount() > 0))
      setMode(FeedMode.ACTIVE);
  }

  @Override
  protected final boolean isCompact()
  {
    return true;
  }

  @Override
  public final void follow(FollowableItem item, final ResultCallback<Boolean> callback)
  {
    this.followed = true;
    // For example, follow with nothing loaded fetches first. If 3 publishers arrive, updateItems
    // sees followed and count 3, so the mode becomes ACTIVE and the callback gets true. If 0
    // arrive, the mode is left as it was and the callback reports whether it was already ACTIVE.
    if (getCount() == 0)
    {
      ResultCallback<Boolean> loadCallback = new ResultCallback<Boolean>()
      {
        @Override
        public final void onResult(Boolean loaded)
        {
          if (callback != null)
            callback.onResult(Boolean.valueOf(mode == FeedMode.ACTIVE));
        }
      };
      loadRelated(loadCallback);
      return;
    }
    setMode(FeedMode.ACTIVE);
    callback.onResult(Boolean.valueOf(true));
  }

  @Override
  public final void unfollow(FollowableItem item, ResultCallback<Boolean> callback)
  {
    // Sets INACTIVE whatever items are loaded and reports success at once.
    this.followed = false;
    setMode(FeedMode.INACTIVE);
    callback.onResult(Boolean.valueOf(true));
  }
}
