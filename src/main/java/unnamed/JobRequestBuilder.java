package unnamed;

/**
 * Describes a job request for the job manager: the tag that a factory maps to its job, when it may
 * run and what it needs. build() gives the request to schedule.
 */
public final class JobRequestBuilder {
    /** The tag. */
    public final String key;
    public boolean requiresCharging;
    /** Null when the job needs no network. */
    public NetworkType networkType;
    public boolean persisted;
    /** Runs as soon as it is scheduled, whatever its window. */
    public boolean immediate;
    long windowStart;
    long windowEnd;
    /** Zero for a request that runs once. */
    long intervalMillis;
    long flexMillis;
    QueuedItem extras = new QueuedItem();

    public JobRequestBuilder(String tag) {
        this.key = tag;
    }

    /** The job runs once, at the earliest startMillis and at the latest endMillis from now. */
    public final JobRequestBuilder setExecutionWindow(long startMillis, long endMillis) {
        windowStart = startMillis;
        windowEnd = endMillis;
        return this;
    }

    /** The job runs every intervalMillis, each run within flexMillis of its time. */
    public final JobRequestBuilder periodic(long intervalMillis, long flexMillis) {
        this.intervalMillis = intervalMillis;
        this.flexMillis = flexMillis;
        return this;
    }

    public final JobRequestBuilder startNow() {
        immediate = true;
        return setExecutionWindow(0L, 0L);
    }

    public final JobRequestBuilder setExtras(QueuedItem extras) {
        this.extras = extras;
        return this;
    }

    public final StoredItem build() {
        return new StoredItem(this);
    }
}
