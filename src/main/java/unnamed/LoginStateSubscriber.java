/*
 * Reacts to login events for CommentsFragment: after syncing, a logged-in state with no known user
 * id starts observing the account, and a logout clears the id.
 */
package unnamed;

final class LoginStateSubscriber {
    final CommentsFragment owner;

    LoginStateSubscriber(CommentsFragment owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onLoginStateChanged(LoginEvent event) {
        AppContext.syncAccount();
        if (SyncManager.isLoggedIn()) {
            if (this.owner.currentUserId == null) {
                this.owner.observeAccount();
            }
        } else {
            this.owner.currentUserId = null;
        }

    }
}
