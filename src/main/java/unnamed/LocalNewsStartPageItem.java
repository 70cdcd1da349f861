package unnamed;

/**
 * The local news carousel on the start page feed: the cluster's items in a carousel. Every instance shares one view type.
 */
public final class LocalNewsStartPageItem extends ContentItem {
    public static final int viewType = IoUtils.generateViewType();

    public LocalNewsStartPageItem(NewsFeedManager newsFeedManager, NewsCluster newsCluster, LayoutSizes layoutSizes, int position) {
        super(newsFeedManager, newsCluster, newsCluster.id, layoutSizes, position);
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
