/*
 * Performs one Firebase token request off the main thread for a TokenRetryTask. On a network error
 * it reposts that task to try again; otherwise it reports the result to the task's callback. Retry
 * count and random source live on the task, so they carry over between attempts.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

final class TokenFetchTask extends AsyncTask {
	final TokenRetryTask task;

	private TokenFetchTask(TokenRetryTask tokenRetryTask) {
		this.task = tokenRetryTask;
	}

	TokenFetchTask(TokenRetryTask tokenRetryTask, byte b) {
		this(tokenRetryTask);
	}

	@Override
	protected final Object doInBackground(Object[] objArr) {
		return fetchToken();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		TokenResult tokenResult = (TokenResult) obj;
		boolean z = true;
		// Network failures are retried with a randomized, growing delay
		if (tokenResult.status != TokenStatus.NETWORK_ERROR || this.task.retryCount++ >= 20) {
			z = false;
		} else {
			// Example: on the third retry retryCount is 3, so the delay is 123 times a value from
			// 0 to 7, at most 861. Large counts are capped at 300000.
			MainThread.postDelayed(this.task, Math.min(300000, this.task.random.nextInt(1 << this.task.retryCount) * 123));
		}
		if (!z) {
			// The callback fires once per request, either on a final status or after retries run
			// out with NETWORK_ERROR.
			this.task.callback.onResult(this.task.type, tokenResult);
		}
	}

	private TokenResult fetchToken() {
		TokenResult tokenResult;
		try {
			String str = this.task.senderId;
			// Reregister deletes the old token first, then falls through to fetch a new one in the
			// next block.
			if (this.task.type == FeatureAction.REREGISTER || this.task.type == FeatureAction.UNREGISTER) {
				FirebaseInstanceId.getInstance().deleteToken(str, "FCM");
			}
			// Unregister only deletes, so it reports COMPLETED without a token.
			if (this.task.type == FeatureAction.REREGISTER || this.task.type == FeatureAction.REGISTER) {
				tokenResult = new TokenResult(TokenStatus.TOKEN_RECEIVED, FirebaseInstanceId.getInstance().getToken(str, "FCM"));
			} else {
				tokenResult = new TokenResult(TokenStatus.COMPLETED);
			}
		} catch (IOException e) {
			tokenResult = new TokenResult(TokenStatus.NETWORK_ERROR);
		} catch (SecurityException e2) {
			tokenResult = new TokenResult(TokenStatus.SECURITY_ERROR);
		}
		return tokenResult;
	}
}
