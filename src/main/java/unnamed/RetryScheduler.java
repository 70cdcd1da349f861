package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Runs a retry later, waiting 10 s the first time and three times longer after each further
 * failure (at most 10 min), like PollScheduler; cancel stops it and starts the wait over.
 */
public final class RetryScheduler {
    private static final long FIRST_DELAY_MS = TimeUnit.SECONDS.toMillis(10L);
    private static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(10L);
    private final Runnable retry;
    private long delayMs;

    public RetryScheduler(Runnable retry) {
        this.retry = retry;
    }

    public final void scheduleRetry() {
        MainThread.cancelCallbacks(retry);
        delayMs = delayMs == 0 ? FIRST_DELAY_MS : Math.min(3L * delayMs, MAX_DELAY_MS);
        MainThread.postDelayed(retry, delayMs);
    }

    public final void cancel() {
        MainThread.cancelCallbacks(retry);
        delayMs = 0;
    }
}
