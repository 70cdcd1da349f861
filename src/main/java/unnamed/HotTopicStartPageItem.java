package unnamed;

/**
 * A hot topic's carousel on the start page feed: the cluster's items in a carousel. Every instance shares one view type.
 */
public final class HotTopicStartPageItem extends ContentItem {
    public static final int viewType = IoUtils.generateViewType();

    public HotTopicStartPageItem(NewsFeedManager newsFeedManager, NewsCluster newsCluster, LayoutSizes layoutSizes, int position) {
        super(newsFeedManager, newsCluster, newsCluster.id, layoutSizes, position);
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
