package unnamed;

/**
 * A reply row: the reply, shown under the comment it answers (parent). The value 2 is the reply
 * view type in CommentAdapter.
 */
final class ArticleLinkItem extends CommentItem {
    final Article parent;

    ArticleLinkItem(Article parent, Article reply) {
        super(reply);
        this.parent = parent;
    }

    @Override
    public final int getPosition() {
        return 2;
    }
}
