/*
 * Gives an IndexCursor access to a FeedPresenter2's rows; the byte constructor only delegates.
 */
package unnamed;

final class FeedRef {
    final FeedPresenter2 owner;

    private FeedRef(final FeedPresenter2 feed) {
        this.owner = feed;
    }

    FeedRef(final FeedPresenter2 feed, final byte byte1) {
        this(feed);
    }
}
