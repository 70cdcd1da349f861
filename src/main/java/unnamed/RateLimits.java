/*
 * Process-wide pair of RateLimiters whose base intervals shrink as the processor count grows.
 */
package unnamed;

public final class RateLimits
{
    private final static int processorCount = Math.max(1, DeviceEnv.getProcessorCount());
    private final static double inverseProcessorCount = 1.0 / processorCount;
    private final static long shortIntervalMs = 500;
    private final static long longIntervalMs = 4000;
    private final static RateLimits instance = new RateLimits();
    /**
     * With 4 processors the short limiter gets 125 ms and the long one 1000 ms, so RateLimiter
     * spaces calls by 12 ms and 100 ms.
     */
    public final RateLimiter shortLimiter = new RateLimiter((long) (shortIntervalMs * inverseProcessorCount));
    public final RateLimiter longLimiter = new RateLimiter((long) (longIntervalMs * inverseProcessorCount));

    private RateLimits()
    {
    }

    public static RateLimits getInstance()
    {
        return instance;
    }
}
