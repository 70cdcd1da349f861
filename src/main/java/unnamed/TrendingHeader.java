package unnamed;

/**
 * A feed row that heads a page of cards (a cluster's carousel, a channel, related articles): its
 * title, the page shown under it and the hash of the cards it was built from.
 */
public abstract class TrendingHeader extends ListItem2 {
    public static final int DEFAULT_VIEW_TYPE = IoUtils.nextViewType();
    final NewsFeedComponent feed;
    final FeedCluster cluster;
    final String title;
    final ListWrapperAdapter content;
    final int hash;

    protected TrendingHeader(NewsFeedComponent feed, FeedCluster cluster, String title, ListWrapperAdapter content, int hash) {
        this.feed = feed;
        this.cluster = cluster;
        this.title = title;
        this.content = content;
        this.hash = hash;
    }

    @Override
    public int getViewType() {
        return DEFAULT_VIEW_TYPE;
    }
}
