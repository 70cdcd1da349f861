package unnamed;

/** The row a comment list shows while its first page loads. */
final class LoadingItem extends CommentFeedItem {
    static final int VIEW_TYPE = 7;

    @Override
    public final int getPosition() {
        return VIEW_TYPE;
    }
}
