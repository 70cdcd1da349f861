/*
 * Stores the provider value as SyncManager.accountId and hands it to native sync as the auth
 * token, empty when null; a non-null id stops TabSyncListener's timed syncs.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

final class SyncTokenListener implements TokenListener
{
    final SyncManager syncManager;

    SyncTokenListener(SyncManager syncManager)
    {
        this.syncManager = syncManager;
    }

    @Override
    public final void onTokenChanged(String originalProvider, String originalToken)
    {
        this.syncManager.accountId = originalProvider;
        NativeSyncManager.setAuthToken(this.syncManager.accountId != null ? this.syncManager.accountId : "");
    }
}
