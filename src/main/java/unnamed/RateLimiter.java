package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class RateLimiter
{
    private final AtomicLong nextAllowedTime;
    private final long interval; // Guaranteed minimum interval between requests to the resource

    private static long nowMillis()
    {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    RateLimiter(long maxIntervalMs)
    {
        // The first slot lies maxIntervalMs ahead.
        nextAllowedTime = new AtomicLong(nowMillis() + maxIntervalMs);
        // Spacing is a tenth of maxIntervalMs, using integer division. For example, 125 ms gives
        // 12 ms.
        interval = maxIntervalMs / 10;
    }

    /**
     * Calculates time in milliseconds to delay such that there is at least assigned interval between operations.
     */
    public final long acquire()
    {
        // compareAndSet reserves slots atomically, so concurrent callers get distinct, increasing
        // waits. The result is never below interval, and a slot in the past counts from now.
        long now = nowMillis();
        long next;
        long wait;
        do {
            next = nextAllowedTime.get();
            wait = Math.max(next - now, interval);
        } while (!nextAllowedTime.compareAndSet(next, now + wait + interval));
        return wait;
    }
}
