/*
 * Completes a start page refresh. It ends the header's refresh, posts a RefreshFailedEvent when
 * the refresh failed while the page was visible, and then passes the result to the caller's
 * callback if one was given.
 */
package unnamed;

final class RefreshResultCallback implements ResultCallback<Boolean> {
    final StartPageController outer;
    final ResultCallback callback;

    RefreshResultCallback(final StartPageController outer, final ResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(final Boolean success) {
        // The header is finished first, on both success and failure.
        outer.refreshHeader.finishRefresh(false);
        final StartPageActions actions = outer.actions;
        final StartPage view = outer;
        // Report a failed refresh only while the page is visible
        if (!success && view.isVisible()) {
            EventBus.post(new RefreshFailedEvent(new RefreshFailure(actions, view)));
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
