/*
 * Handles OAuth account callbacks for the account held by SyncManager. After a successful update
 * while a login provider is pending, it saves that provider name to the sync preferences, posts a
 * success ProviderLoginEvent and clears the name; selecting that account is passed to native sync.
 */
package unnamed;

import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.sync.NativeSyncManager;

public final class LoginListener implements OAuthCallback
{
    final SyncManager syncManager;

    public LoginListener(SyncManager syncManager)
    {
        this.syncManager = syncManager;
    }

    @Override
    public final void onAccountUpdated(OAuth2Account account, boolean success)
    {
        // Accounts are compared by reference, so only the exact object stored in
        // SyncManager.account counts.
        if (syncManager.account == account && success && syncManager.loginProvider != null)
        {
            AppServices.getSharedPreferences(PrefsKey.SYNC).edit()
                    .putString("sync_login_provider", syncManager.loginProvider)
                    .apply();
            EventBus.post(new ProviderLoginEvent(syncManager.loginProvider, LoginResult.SUCCESS));
            // Clearing the name makes later successful updates of the same account post no second
            // event.
            syncManager.loginProvider = null;
        }
    }

    @Override
    public final void onAccountSelected(OAuth2Account account)
    {
        if (syncManager.account == account)
        {
            NativeSyncManager.notifyAccountSelected();
        }
    }
}
