package unnamed;

/** A "local_news" cluster (city news) of the feed: a header with the cluster's title over the page of its articles. */
final class LocalNewsItem extends TrendingHeader {
    LocalNewsItem(NewsFeedComponent feed, FeedCluster cluster, ListWrapperAdapter page, int hash) {
        super(feed, cluster, cluster.key, page, hash);
    }
}
