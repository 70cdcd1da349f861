/*
 * Receives an account when it is loaded, and again when it or its login state changes.
 */
package unnamed;

import com.opera.android.oauth2.OAuth2Account;

public interface OAuth2Listener {
    void onAccountLoaded(OAuth2Account account);

    void onAccountChanged(OAuth2Account account, boolean isLoggedIn);
}
