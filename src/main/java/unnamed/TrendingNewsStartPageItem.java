/*
 * Content item for a news cluster that uses the cluster's own id as its item id. It reports a view
 * type allocated once, at class load.
 */
package unnamed;

public final class TrendingNewsStartPageItem extends ContentItem {
    public static final int typeId = IoUtils.generateViewType();

    public TrendingNewsStartPageItem(NewsFeedManager newsFeedManager, NewsCluster newsCluster, LayoutSizes layoutSizes, int position) {
        super(newsFeedManager, newsCluster, newsCluster.id, layoutSizes, position);
    }

    @Override
    public final int getViewType() {
        return typeId;
    }
}
