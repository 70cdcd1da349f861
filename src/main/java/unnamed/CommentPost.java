package unnamed;

/**
 * One comment posted from the editor: its pending, posted and failed copies carry its text and,
 * for a reply, the comment it answers (linkId), the thread root (parentId) and that comment's
 * author.
 */
public final class CommentPost extends BaseTask {
    private final String text;
    private final ReplyTarget target;

    private CommentPost(ShareJsonBuilder builder, String text, ReplyTarget target) {
        super(builder);
        this.text = text;
        this.target = target;
    }

    @Override
    protected final void apply(Article article) {
        article.text = text;
        article.title = owner.params.title;
        if (target != null) {
            article.linkId = target.commentId;
            article.parentId = target.rootId;
            article.userInfo = target.user;
        }
    }

    /** Shows the pending comment to the sender and the subscribers, then posts it. */
    public static void send(ArticleOperation article, ArticleSimpleListener sender, String text,
                            ReplyTarget target) {
        ShareJsonBuilder builder = new ShareJsonBuilder(article, sender);
        String json = builder.buildJson(text);
        CommentPost post = new CommentPost(builder, text, target);
        if (target == null) {
            builder.service.postComment(post, article, json);
        } else {
            builder.service.postReply(post, article, target.commentId, target.rootId,
                    target.user.userId, json);
        }
    }
}
