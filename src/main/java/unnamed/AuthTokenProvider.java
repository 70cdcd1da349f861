/*
 * Hands out an Auth token through a callback and can discard the held token.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.authapi.auth.Auth;

public interface AuthTokenProvider {
    void getToken(final AuthCallback<Auth> callback);

    void forgetToken();
}
