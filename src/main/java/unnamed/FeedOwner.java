/*
 * Holds the controller whose items a PositionCounter walks during merging.
 */
package unnamed;

final class FeedOwner {
    final FeedController feed;

    private FeedOwner(FeedController feed) {
        this.feed = feed;
    }

    FeedOwner(FeedController feed, byte b) {
        this(feed);
    }
}
