package unnamed;

/**
 * A carousel of publishers on the start page feed, shown without a header: the cluster's items in a carousel. Every instance shares one view type.
 */
public final class CarouselCompositePublisherStartPageItem extends ContentItem {
    public static final int viewType = IoUtils.generateViewType();

    public CarouselCompositePublisherStartPageItem(NewsFeedManager newsFeedManager, NewsCluster newsCluster, LayoutSizes layoutSizes, int position) {
        super(newsFeedManager, newsCluster, newsCluster.id, layoutSizes, position);
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
