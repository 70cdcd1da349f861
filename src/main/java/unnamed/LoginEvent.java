package unnamed;

/** Posted when the sync account logs in or out (SyncManager.isLoggedIn() tells which). */
public final class LoginEvent {
}
