package unnamed;

/**
 * A job request as the job manager keeps it: what was built, and how its runs went.
 */
public final class StoredItem {
    public final JobRequestBuilder job;
    /** Zero until the job manager schedules it. */
    int id;
    public int failCount;
    /** Wall-clock time at which it was scheduled. */
    public long scheduledAt;
    boolean running;

    StoredItem(JobRequestBuilder job) {
        this.job = job;
    }

    /** Hands the request to the job manager and returns its id. */
    public final int schedule() {
        return DatabaseManager.getInstance().schedule(this);
    }

    /** Delay from now until the next run may start. */
    final long delayMillis() {
        if (job.immediate) {
            return 0L;
        }
        return job.intervalMillis > 0 ? Math.max(0L, job.intervalMillis - job.flexMillis) : job.windowStart;
    }

    @Override
    public final String toString() {
        return "request{id=" + id + ", tag=" + job.key + "}";
    }
}
