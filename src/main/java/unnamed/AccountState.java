package unnamed;

import com.opera.android.sync.NativeSyncManager;

/**
 * The signed-in account as the activity sees it: the login page it came from and whether the
 * activity is paused. Sync state itself is read from SyncManager.
 */
public final class AccountState {
    public String loginUrl;
    public boolean paused;

    public static boolean isSyncEnabled() {
        return SyncManager.isSyncEnabled();
    }

    /** True when sync can run for the tab (see SyncManager.isSyncAvailable). */
    public static boolean isSignedIn(Tab tab) {
        return SyncManager.isSyncAvailable(tab);
    }

    /** Asks the native sync for a fresh round. */
    public final void refresh() {
        NativeSyncManager.refresh();
    }
}
