package unnamed;

/**
 * A feed source as the usage statistics key it (OspStatsProvider.sourceStatsFor): a publisher's own
 * feed, by publisher id and card type, or else the user's feed.
 */
public interface PublisherSource extends FeedSource {
    boolean isPublisher();

    String getPublisherId();

    PublisherCardType getType();
}
