package unnamed;

/**
 * Callback for the second load. It records the outcome in the joiner and reports when the first
 * load has also finished.
 */
final class ResultJoiner$2 implements CommentPageCallback {
    final ResultJoiner joiner;

    ResultJoiner$2(ResultJoiner joiner) {
        this.joiner = joiner;
    }

    @Override
    public final void onLoaded(final CommentPage page) {
        // The state is set before the check, so whichever load finishes last does the reporting.
        this.joiner.secondState = LoadState.SUCCEEDED;
        this.joiner.secondPage = page;

        // Report only once both loads have finished.
        if (this.joiner.firstState != LoadState.PENDING
                && this.joiner.secondState != LoadState.PENDING
                && this.joiner.callback != null) {
            this.joiner.callback.onResult(this.joiner.firstPage, this.joiner.secondPage,
                    this.joiner.firstState == LoadState.SUCCEEDED
                            && this.joiner.secondState == LoadState.SUCCEEDED);
        }
    }

    @Override
    public final void onFailed() {
        // secondPage is left unchanged, and success is reported as false.
        this.joiner.secondState = LoadState.FAILED;

        if (this.joiner.firstState != LoadState.PENDING
                && this.joiner.secondState != LoadState.PENDING
                && this.joiner.callback != null) {
            this.joiner.callback.onResult(this.joiner.firstPage, this.joiner.secondPage,
                    this.joiner.firstState == LoadState.SUCCEEDED
                            && this.joiner.secondState == LoadState.SUCCEEDED);
        }
    }
}
