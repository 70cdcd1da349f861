/*
 * List entry for a carousel. It passes the cluster's source id up to TrendingHeader and reports a
 * view type id assigned once when the class is loaded.
 */
package unnamed;

final class CarouselItem extends TrendingHeader {
    static final int typeId = AppUtils.nextId();

    CarouselItem(NewsFeedComponent newsFeedComponent, FeedCluster feedCluster, ListWrapperAdapter listWrapperAdapter, int i) {
        super(newsFeedComponent, feedCluster, feedCluster.sourceId, listWrapperAdapter, i);
    }

    @Override
    public final int getViewType() {
        return typeId;
    }
}
