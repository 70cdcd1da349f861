/*
 * Starts a new TokenRegisterTask on the thread pool each time it runs. The same instance is
 * reposted for retries, so attempt and random carry over, while each startRetryLoop begins a fresh
 * count.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Random;

final class TokenRetryRunnable implements Runnable {
    int attempt;
    final PushTokenManager owner;
    final Random random;

    TokenRetryRunnable(PushTokenManager helper) {
        this.owner = helper;
        this.random = new Random();
    }

    @Override
    public final void run() {
        new TokenRegisterTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
