/*
 * On each login event, calls registerEventBus when sync is now on and the fragment passes its k()
 * and H checks. Then it always recomputes isLocal.
 */
package unnamed;

/**
 * Receives event bus events for a PagedListFragment.
 */
final class SyncEventSubscriber {
    final PagedListFragment fragment;
    SyncEventSubscriber(PagedListFragment f) {
        fragment = f;
    }
    @Subscribe
    public final void onSyncFinished(final LoginEvent e) {
        AppContext.getAccountState();
        if (AccountState.isSyncEnabled() && fragment.k() && fragment.H) {
            fragment.registerEventBus();
        }
        AppContext.getAccountState();
        fragment.isLocal = !AccountState.isSyncEnabled();
    }
}
