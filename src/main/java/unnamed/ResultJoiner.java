/*
 * Starts two comment page loads for one article, the hot page and the latest page, and reports
 * them together through a single callback. Each load has its own callback object that records its
 * outcome and page in the shared joiner fields. Whichever finishes second sees both states past
 * PENDING and calls onResult with both pages and a flag that is true only when both succeeded. A
 * load that fails leaves its page null.
 */
package unnamed;

/** Joins the results of two comment page loads. */
final class ResultJoiner {
    final CommentManager commentService;
    final ArticleOperation article;
    final CommentsLoadCallback callback;

    /**
     * Each state starts at PENDING and is set once, to SUCCEEDED or FAILED, by its own callback.
     */
    int firstState = PENDING;
    int secondState = PENDING;

    /**
     * Each page stays null unless its load succeeded.
     */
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
        // Both requests are started here without waiting, so either callback may arrive first.
        commentService.loadHotComments(new HotCommentsCallback(this), article);
        commentService.loadLatestComments(new LatestCommentsCallback(this), article, null);
    }

    static final class HotCommentsCallback implements CommentCallback {
        final ResultJoiner joiner;

        HotCommentsCallback(ResultJoiner joiner) {
            this.joiner = joiner;
        }

        @Override
        public final void onSuccess(final FeedResponse page) {
            // State and page are stored before the check, so the later of the two callbacks sees
            // both results.
            this.joiner.firstState = ResultJoiner.SUCCEEDED;
            this.joiner.firstPage = page;

            // Report only once both loads have finished.
            if (this.joiner.firstState != ResultJoiner.PENDING
                    && this.joiner.secondState != ResultJoiner.PENDING
                    && this.joiner.callback != null) {
                // Example: hot succeeds first while latest is PENDING, so nothing is reported;
                // latest then reports not logged in, both states are past PENDING, and onResult
                // gets the hot page, null and false.
                this.joiner.callback.onResult(this.joiner.firstPage, this.joiner.secondPage,
                        this.joiner.firstState == ResultJoiner.SUCCEEDED
                                && this.joiner.secondState == ResultJoiner.SUCCEEDED);
            }
        }

        @Override
        public final void onNotLoggedIn() {
            // Not being logged in counts as a failure; the page stays null and the combined flag
            // becomes false.
            this.joiner.firstState = ResultJoiner.FAILED;

            if (this.joiner.firstState != ResultJoiner.PENDING
                    && this.joiner.secondState != ResultJoiner.PENDING
                    && this.joiner.callback != null) {
                this.joiner.callback.onResult(this.joiner.firstPage,
                        this.joiner.secondPage, this.joiner.firstState == ResultJoiner.SUCCEEDED
                        && this.joiner.secondState == ResultJoiner.SUCCEEDED);
            }
        }
    }

    static final class LatestCommentsCallback implements CommentCallback {
        final ResultJoiner joiner;

        LatestCommentsCallback(ResultJoiner joiner) {
            this.joiner = joiner;
        }

        @Override
        public final void onSuccess(final FeedResponse page) {
            // Mirrors the hot callback on the second state and page, so the join gives the same
            // result whatever order they finish in.
            this.joiner.secondState = ResultJoiner.SUCCEEDED;
            this.joiner.secondPage = page;

            // Report only once both loads have finished.
            if (this.joiner.firstState != ResultJoiner.PENDING
                    && this.joiner.secondState != ResultJoiner.PENDING
                    && this.joiner.callback != null) {
                this.joiner.callback.onResult(this.joiner.firstPage, this.joiner.secondPage,
                        this.joiner.firstState == ResultJoiner.SUCCEEDED
                                && this.joiner.secondState == ResultJoiner.SUCCEEDED);
            }
        }

        @Override
        public final void onNotLoggedIn() {
            // Marks the latest load failed, which still lets the join finish when the hot load is
            // done.
            this.joiner.secondState = ResultJoiner.FAILED;

            if (this.joiner.firstState != ResultJoiner.PENDING
                    && this.joiner.secondState != ResultJoiner.PENDING
                    && this.joiner.callback != null) {
                this.joiner.callback.onResult(this.joiner.firstPage, this.joiner.secondPage,
                        this.joiner.firstState == ResultJoiner.SUCCEEDED
                                && this.joiner.secondState == ResultJoiner.SUCCEEDED);
            }
        }
    }
}
