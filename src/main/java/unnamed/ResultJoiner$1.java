package unnamed;

/**
 * Callback for the first load. It records the outcome in the joiner and reports when the second
 * load has also finished.
 */
final class ResultJoiner$1 implements CommentCallback {
    final ResultJoiner joiner;

    ResultJoiner$1(ResultJoiner joiner) {
        this.joiner = joiner;
    }

    @Override
    public final void onSuccess(final FeedResponse page) {
        // The state is set before the check, so whichever load finishes last does the reporting.
        this.joiner.firstState = ResultJoiner.SUCCEEDED;
        this.joiner.firstPage = page;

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
        // firstPage is left unchanged, and success is reported as false.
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
