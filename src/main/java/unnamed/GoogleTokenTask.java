/*
 * Fetches a Google OAuth token for one account off the main thread and hands the outcome to a
 * TokenCallback on the main thread. fetchToken turns each caught failure into a TokenResult
 * carrying the exception. onPostExecute calls onSuccess when a token is present and onError
 * otherwise.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public final class GoogleTokenTask extends AsyncTask {

    private final TokenCallback callback;
    private final Activity activity;
    private final Account account;

    public GoogleTokenTask(Activity activity, Account account, TokenCallback callback) {
        this.activity = activity;
        this.account = account;
        this.callback = callback;
    }

    private TokenResult fetchToken() {
        TokenResult result;
        try {
            // Requests the profile, email and plus.login scopes. The call blocks, which is why it
            // runs from doInBackground.
            String token = GoogleAuthUtil.getToken(activity, account, "oauth2:profile email https://www.googleapis.com/auth/plus.login");
            result = new TokenResult(token, null);
        } catch (UserRecoverableAuthException uoe) {
            result = TokenResult.failure(uoe);
        } catch (GoogleAuthException e) {
            result = TokenResult.failure(e);
        } catch (IOException e) {
            result = TokenResult.failure(e);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] objectArr) {
        return fetchToken();
    }

    @Override
    protected final void onPostExecute(Object objResult) {
        TokenResult result = (TokenResult) objResult;
        if (result.token != null) {
            callback.onSuccess(result.token);
        } else {
            callback.onError(result.error);
        }
    }
}
