package unnamed;

/**
 * The row a comment list shows when it has no comments. Its view type, 0, gets CommentAdapter's
 * default (empty) row.
 */
final class EmptyItem extends CommentFeedItem {
    @Override
    public final int getPosition() {
        return 0;
    }

    @Override
    public final Object getValue() {
        return null;
    }
}
