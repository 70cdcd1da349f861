package unnamed;

/**
 * The last row of a comment list that loads the next page, from cursor on. state is 1 while it
 * loads. Its view type, 6, gets CommentAdapter's default row.
 */
final class LoadMoreItem extends CommentFeedItem {
    final String cursor;
    int state;

    LoadMoreItem(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public final int getPosition() {
        return 6;
    }

    @Override
    public final Object getValue() {
        return this.cursor;
    }
}
