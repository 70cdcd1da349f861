/*
 * Retries a session load by posting itself to the main thread. Each run submits a LoadTask2, and
 * retryIfNeeded decides whether to post again, keeping retryCount and random across attempts.
 */
package unnamed;

import java.util.Random;

final class SessionRetryTask implements Runnable {
	final SessionManager owner;
	final Random random = new Random();
	int retryCount;

	SessionRetryTask(SessionManager sessionManager) {
		this.owner = sessionManager;
	}

	// Reschedules this task with a randomized, growing delay, at most 20 times
	boolean retryIfNeeded(boolean shouldRetry) {
		boolean z = true;
		// The post-increment compares the old count and then shifts by the new one. Example: the
		// first retry uses nextInt(2), so the delay is 0 or 123; the twelfth uses nextInt(4096),
		// up to 503685, which is capped at 300000.
		if (shouldRetry && this.retryCount++ < 20) {
			MainThread.postDelayed(this, Math.min(300000L, 123L * this.random.nextInt(1 << this.retryCount)));
		} else {
			z = false;
		}
		return z;
	}

	@Override
	public final void run() {
		TaskExecutor.execute(new LoadTask2(this, (byte) 0), new Void[0]);
	}
}
