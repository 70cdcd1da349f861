package unnamed;

/**
 * Stand-in for the news account sign-in service, which cannot be had: the signed-in news account
 * is the sync account. A request gets onResult(event) with that account (its name as token and
 * user id) while sync is logged in, and onStart() otherwise.
 */
public final class AccountEventSource {
    public final void request(ResultListener listener) {
        if (!SyncManager.isLoggedIn()) {
            listener.onStart();
            return;
        }
        String name = SyncManager.getSyncUserName();
        listener.onResult(new AccountEvent(name, new UserInfo(name, name, null)));
    }
}
