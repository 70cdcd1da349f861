package unnamed;

/**
 * How often a failed HttpRequest is tried again, and how long each attempt may take.
 */
public final class RetryPolicy {
    /** For requests that may be repeated safely. */
    public static final RetryPolicy DEFAULT = of(2, 30);
    /** A POST changes state on the server, so it is never repeated. */
    public static final RetryPolicy POST = of(0, 30);

    public final int retries;
    public final int timeoutSeconds;

    private RetryPolicy(int retries, int timeoutSeconds) {
        this.retries = retries;
        this.timeoutSeconds = timeoutSeconds;
    }

    public static RetryPolicy of(int retries, int timeoutSeconds) {
        return new RetryPolicy(retries, timeoutSeconds);
    }
}
