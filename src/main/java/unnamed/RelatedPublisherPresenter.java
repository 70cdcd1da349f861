package unnamed;

import java.util.Set;

public final class RelatedPublisherPresenter extends PublisherFeed
  implements FollowHandler
{
  private boolean followed;
  private final Publisher publisher;

  public RelatedPublisherPresenter(Publisher paramPublisher, PublisherCardType paramCardType, NewsFeedManager paramNewsFeedManager, String paramString)
  {
    super(paramCardType, FeedPage.RELATED, paramNewsFeedManager, paramString);
    this.publisher = paramPublisher;
    // Loads once at construction, with no callback.
    loadRelated(null);
  }

  private void loadRelated(final ResultCallback<Boolean> paramResultCallback7)
  {
    NewsFeedManager localNewsFeedManager = this.tracker;
    String str = this.publisher.id;
    PublisherManager localPublisherManager = localNewsFeedManager.actionHandler;
    SqliteHttpCache localSqliteHttpCache = localNewsFeedManager.newsfeedTracker;
    PublisherSetCallback local1 = new PublisherSetCallback()
    {
      @Override
      public final void onSuccess(Set<Publisher> paramSet)
      {
        // Items are replaced only while the card is not ACTIVE, so a shown list is never swapped.
        if (mode != FeedMode.ACTIVE)
          updateItems(paramSet);
        // Reports success even when the loaded items were not applied.
        if (paramResultCallback7 != null)
          paramResultCallback7.onResult(Boolean.valueOf(true));
      }

      @Override
      public final void onError()
      {
        setMode(FeedMode.INACTIVE);
        if (paramResultCallback7 != null)
          paramResultCallback7.onResult(Boolean.valueOf(false));
      }
    };
    UserEndpoint localUserEndpoint = localPublisherManager.endpointValue.value;
    // Without a user endpoint no request is sent and the callback is not invoked.
    if (localUserEndpoint != null)
    {
      new RelatedPubsRequest(new RequestOptions(localPublisherManager.requestContext, (byte)0), localUserEndpoint, str, localSqliteHttpCache).load(new PublishersCallbackAdapter(localPublisherManager, local1));
    }
  }

  @Override
  public final void loadMore(ResultCallback<Boolean> paramResultCallback7)
  {
    loadRelated(paramResultCallback7);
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
  protected final void updateItems(Set<Publisher> paramSet)
  {
    super.updateItems(paramSet);
    // The card turns ACTIVE only after a follow and with at least one item.
    if ((this.followed) && (getCount() > 0))
      setMode(FeedMode.ACTIVE);
  }

  @Override
  protected final boolean isCompact()
  {
    return true;
  }

  @Override
  public final void follow(FollowableItem paramFollowableItem, final ResultCallback<Boolean> paramResultCallback7)
  {
    this.followed = true;
    // With no items yet, load first and report whether the card ended up ACTIVE.
    if (getCount() == 0)
    {
      ResultCallback<Boolean> local1 = new ResultCallback<Boolean>()
      {
        @Override
        public final void onResult(Boolean paramBoolean)
        {
          if (paramResultCallback7 != null)
            paramResultCallback7.onResult(Boolean.valueOf(mode == FeedMode.ACTIVE));
        }
      };
      loadRelated(local1);
      return;
    }
    // The callback must be non-null on this path.
    setMode(FeedMode.ACTIVE);
    paramResultCallback7.onResult(Boolean.valueOf(true));
  }

  @Override
  public final void unfollow(FollowableItem paramFollowableItem, ResultCallback<Boolean> paramResultCallback7)
  {
    // Unfollow always hides the card and reports success; the callback must be non-null.
    this.followed = false;
    setMode(FeedMode.INACTIVE);
    paramResultCallback7.onResult(Boolean.valueOf(true));
  }
}
