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
    static final int LOADED = 1;
    static final int FAILED = 2;

    /** Loads the hot page (first) and the latest page (second) side by side. */
    final void load() {
        commentService.loadHotComments(new Part(true), article);
        commentService.loadLatestComments(new Part(false), article, null);
    }

    final void onPart(boolean first, FeedResponse page) {
        if (first) {
            firstPage = page;
            firstState = page != null ? LOADED : FAILED;
        } else {
            secondPage = page;
            secondState = page != null ? LOADED : FAILED;
        }
        if (firstState != PENDING && secondState != PENDING) {
            callback.onResult(firstPage, secondPage, firstState == LOADED && secondState == LOADED);
        }
    }

    private final class Part implements CommentCallback {
        private final boolean first;

        Part(boolean first) {
            this.first = first;
        }

        @Override
        public void onNotLoggedIn() {
            onPart(first, null);
        }

        @Override
        public void onSuccess(FeedResponse page) {
            onPart(first, page);
        }
    }
}
