package unnamed;

/** The banner above a comment list. The value 3 is the top header view type in CommentAdapter. */
final class BannerItem extends CommentFeedItem {
    @Override
    public final int getPosition() {
        return 3;
    }
}
