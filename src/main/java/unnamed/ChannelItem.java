package unnamed;

public final class ChannelItem extends TrendingHeader
{
  public static final int VIEW_TYPE = IoUtils.nextViewType();

  @Override
  public final int getViewType()
  {
    return VIEW_TYPE;
  }

  public ChannelItem(NewsFeedComponent paramNewsFeedComponent, FeedCluster paramFeedCluster, ListWrapperAdapter paramAdapter, int paramInt)
  {
    // The cluster's header is the item's title, so the cluster must not be null.
    super(paramNewsFeedComponent, paramFeedCluster, paramFeedCluster.key, paramAdapter, paramInt);
  }
}
