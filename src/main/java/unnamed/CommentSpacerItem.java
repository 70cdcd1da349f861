package unnamed;

/** The blank row after the last comment. Its view type, 8, gets the default (empty) row. */
final class CommentSpacerItem extends CommentFeedItem {
    @Override
    public final int getPosition() {
        return 8;
    }
}
