/*
 * Defines the top-level feed: category "newsfeed" with no channel, which makes it cacheable.
 */
package unnamed;

public final class MainFeed extends ChannelFeed {
    public MainFeed(NewsFeedManager feedManager) {
        super(feedManager, "newsfeed", null);
    }
}
