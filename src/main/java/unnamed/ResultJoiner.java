package unnamed;

/** Joins the results of two comment page loads. */
final class ResultJoiner {
    final CommentService commentService;
    final ArticleOperation article;
    final ResultCallback4 callback;

    /**
     * Both states start pending. The callback fires only after both have left that state.
     */
    int firstState = LoadState.PENDING;
    int secondState = LoadState.PENDING;

    CommentPage firstPage;
    CommentPage secondPage;

    ResultJoiner(CommentService commentService, ArticleOperation article, ResultCallback4 callback) {
        this.commentService = commentService;
        this.article = article;
        this.callback = callback;
    }
}
