package unnamed;

/**
 * What DiscoverFeedPresenterSource's factory constructor hands to the Discover feed's create(factory) to get
 * its FeedSource: FeedRepository.newsFeed passes the NewsCategory of its ValueKey.
 */
public interface FeedSourceFactory {
}
