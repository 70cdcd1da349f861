/*
 * Fetches a Google OAuth token for an account off the main thread and hands the outcome to a
 * callback in onPostExecute. Failures of the token call are caught in the background and carried
 * in a TokenTaskResult, so the callback gets either a token or an exception.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public final class TokenTask extends AsyncTask {
	private final Activity activity;
	private final Account account;
	private final TokenTaskCallback callback;

	@Override
	protected final Object doInBackground(Object[] objArr) {
		return fetchToken();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		TokenTaskResult tokenResult = (TokenTaskResult) obj;
		// A null token routes to onTokenError with the stored exception. That exception is null if
		// getToken itself returned null.
		if (tokenResult.token != null) {
			this.callback.onTokenReceived(tokenResult.token);
		} else {
			this.callback.onTokenError(tokenResult.error);
		}
	}

	public TokenTask(Activity activity, Account account, TokenTaskCallback tokenCallback) {
		this.activity = activity;
		this.account = account;
		this.callback = tokenCallback;
	}

	private TokenTaskResult fetchToken() {
		try {
			// Requests the profile, email and plus.login scopes in a single token.
			return new TokenTaskResult(GoogleAuthUtil.getToken(this.activity, this.account, "oauth2:profile email https://www.googleapis.com/auth/plus.login"), null);
		} catch (UserRecoverableAuthException e) {
			return TokenTaskResult.fromError(e);
		} catch (GoogleAuthException e2) {
			return TokenTaskResult.fromError(e2);
		} catch (IOException e3) {
			return TokenTaskResult.fromError(e3);
		}
	}
}
