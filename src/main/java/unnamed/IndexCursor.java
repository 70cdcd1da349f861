/*
 * Position cursor for insertItems. index counts matched new rows and skipped counts headers
 * passed, and their sum is the list position.
 */
package unnamed;

final class IndexCursor {
    public int index;
    public int skipped;
    final FeedRef feedRef;

    private IndexCursor(final FeedRef feedRef) {
        this.feedRef = feedRef;
    }

    IndexCursor(final FeedRef feedRef, final byte byte1) {
        this(feedRef);
    }

    public final int getPosition() {
        return this.index + this.skipped;
    }
}
