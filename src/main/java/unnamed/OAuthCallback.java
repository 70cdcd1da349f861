/*
 * Receives a selected account, and account updates that carry a boolean flag.
 */
package unnamed;

import com.opera.android.oauth2.OAuth2Account;

public interface OAuthCallback {
    void onAccountSelected(OAuth2Account oAuth2Account);

    void onAccountUpdated(OAuth2Account oAuth2Account, boolean z);
}
