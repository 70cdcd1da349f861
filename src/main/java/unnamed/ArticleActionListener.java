package unnamed;

/** Hears what became of the comment operations (reply, delete, like) a page asked for. */
public interface ArticleActionListener {
    void onReplyPosted(ArticleOperation operation, Article article);

    void onDeleteSuccess(ArticleOperation operation, Article article, int position);

    void onLikeSuccess(ArticleOperation operation, Article article, boolean like);

    void onReplyResult(ArticleOperation operation, boolean success, Article article);

    void onDeleteResult(ArticleOperation operation, boolean success, Article article, int position);

    void onLikeResult(ArticleOperation operation, boolean success, Article article, boolean like);
}
