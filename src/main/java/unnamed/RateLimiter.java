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
        // getAndAdd reserves slots atomically, so concurrent callers get distinct, increasing
        // waits. The result is never below interval.
        long wait = nextAllowedTime.getAndAdd(interval) - nowMillis();
        if (wait < interval)
            wait = interval;
        return wait;
    }
}
