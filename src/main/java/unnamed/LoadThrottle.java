package unnamed;

/**
 * How ScrollAdLoader paces ad loads: at most maxConcurrent running at once, and delayMillis
 * between the starts of two batches.
 */
public final class LoadThrottle {
    public final int maxConcurrent;
    public final long delayMillis;

    public LoadThrottle(int maxConcurrent, long delayMillis) {
        this.maxConcurrent = maxConcurrent;
        this.delayMillis = delayMillis;
    }
}
