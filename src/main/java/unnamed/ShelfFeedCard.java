/*
 * Content card built from a news cluster, using the cluster's title, with its own view type
 * constant.
 */
package unnamed;

public final class ShelfFeedCard extends ContentItem
{
	public static final int viewType = IoUtils.nextViewType();

	public ShelfFeedCard(final NewsFeedManager manager, final NewsCluster cluster, final LayoutSizes layoutSizes, final int index)
	{
		super(manager, cluster, cluster.title, layoutSizes, index);
	}

	@Override
	public final int getViewType()
	{
		return viewType;
	}
}
