/*
 * Holds the action type, sender id and callback for one token request, plus retry state shared
 * across attempts. Each run submits a new TokenFetchTask, which may post this runnable again after
 * a network error.
 */
package unnamed;

import java.util.Random;

final class TokenRetryTask implements Runnable {
	final TokenFetchCallback callback;
	final Random random = new Random();
	int retryCount;
	final String senderId;
	final int type;

	public TokenRetryTask(int i, String str, TokenFetchCallback tokenCallback) {
		this.type = i;
		this.senderId = str;
		this.callback = tokenCallback;
	}

	@Override
	public final void run() {
		TaskExecutor.execute(new TokenFetchTask(this, (byte) 0), new Void[0]);
	}
}
