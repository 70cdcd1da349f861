/*
 * Trending header row keyed by its cluster's key. FeedViewHolderFactory builds the same holder for
 * it as for the default header type.
 */
package unnamed;

public final class ChannelItem extends TrendingHeader
{
  public static final int VIEW_TYPE = IoUtils.nextViewType();

  @Override
  public final int getViewType()
  {
    return VIEW_TYPE;
  }

  public ChannelItem(NewsFeedComponent newsFeedComponent, FeedCluster feedCluster, ListWrapperAdapter pageAdapter, int contentHash)
  {
    // feedCluster must be non-null, because its key is read here.
    super(newsFeedComponent, feedCluster, feedCluster.key, pageAdapter, contentHash);
  }
}
