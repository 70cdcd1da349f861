package unnamed;

/**
 * A row of a comment list (CommentListPresenter, FeedModel): a feed ListItem whose view type is its
 * FeedItem position.
 */
public abstract class CommentFeedItem extends ListItem implements FeedItem {
    @Override
    public int getViewType() {
        return getPosition();
    }

    @Override
    public Object getValue() {
        return null;
    }
}
