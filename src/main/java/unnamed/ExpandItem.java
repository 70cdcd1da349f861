package unnamed;

/**
 * The row under a comment's replies that loads the remaining ones, from cursor on. state is 1
 * while they load. The value 4 is the expand view type in CommentAdapter.
 */
final class ExpandItem extends CommentFeedItem {
    final String cursor;
    final int remaining;
    final Article parent;
    int state;

    ExpandItem(String cursor, int remaining, Article parent) {
        this.cursor = cursor;
        this.remaining = remaining;
        this.parent = parent;
    }

    @Override
    public final int getPosition() {
        return 4;
    }

    @Override
    public final Object getValue() {
        return this.parent;
    }
}
