/*
 * Keeps the presenter's user id in step with login events: a login fetches it, a logout clears it
 * so no row passes the author check.
 */
package unnamed;

final class SessionListener {
    final CommentListPresenter presenter;

    SessionListener(CommentListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @OnEvent
    public final void onSessionChanged(LoginEvent event) {
        if (SyncManager.isLoggedIn()) {
            presenter.ensureUserLoaded();
        } else {
            presenter.userId = null;
        }
    }
}
