/*
 * Binds an article feed to an optional channel and keys the feed by category plus channel id.
 */
package unnamed;

public class ChannelFeed extends ArticleFeed {
    public final Channel channel;

    public ChannelFeed(NewsFeedManager feedManager, String category, Channel channel) {
        // A null channel keeps the bare category, e.g. "newsfeed"; a channel with id "sports"
        // gives "newsfeedsports".
        super(feedManager, category + (channel == null ? "" : channel.id));
        this.channel = channel;
    }

    @Override
    public final boolean isCacheable() {
        return this.channel == null;
    }
}
