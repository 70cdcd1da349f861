package unnamed;

/**
 * Hears a comment being posted: first the pending comment (id "FAKE"), then the comment the
 * server stored, or the failed one with success false.
 */
public interface CommentEventListener {
    void onCommentPending(ArticleOperation operation, Article comment);

    void onCommentResult(ArticleOperation operation, boolean success, Article comment);
}
