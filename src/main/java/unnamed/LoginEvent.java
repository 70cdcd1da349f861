package unnamed;

/**
 * Posted when the sync account logs in or out (SyncManager.isLoggedIn() tells which): a change of
 * the sync state.
 */
public final class LoginEvent extends SyncEvent {
}
