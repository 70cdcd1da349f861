package unnamed;

/** A "hot_topic" cluster of the feed: a header with the cluster's title over the page of its articles. */
final class HotTopicItem extends TrendingHeader {
    HotTopicItem(NewsFeedComponent feed, FeedCluster cluster, ListWrapperAdapter page, int hash) {
        super(feed, cluster, cluster.key, page, hash);
    }
}
