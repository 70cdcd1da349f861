package unnamed;

/** Joins the results of two comment page loads. */
final class ResultJoiner {
    final CommentManager commentService;
    final ArticleOperation article;
    final CommentsLoadCallback callback;

    /**
     * Both states start pending. The callback fires only after both have left that state.
     */
    int firstState = PENDING;
    int secondState = PENDING;

    FeedResponse firstPage;
    FeedResponse secondPage;

    ResultJoiner(CommentManager commentService, ArticleOperation article, CommentsLoadCallback callback) {
        this.commentService = commentService;
        this.article = article;
        this.callback = callback;
    }

    static final int PENDING = 0;
    static final int SUCCEEDED = 1;
    static final int FAILED = 2;

    /** Loads the hot page (first) and the latest page (second) side by side. */
    final void load() {
        commentService.loadHotComments(new ResultJoiner$1(this), article);
        commentService.loadLatestComments(new ResultJoiner$2(this), article, null);
    }
}
