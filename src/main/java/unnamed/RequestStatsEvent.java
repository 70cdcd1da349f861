package unnamed;

/**
 * A request statistic for the usage table: type (1 history, 2 samples, 3 set), local or remote,
 * source (1 to 5) and action (1 start, 2 flush, 3 value, 4 end) are 1-based codes.
 */
public final class RequestStatsEvent {
    public final int type;
    public final boolean local;
    public final int source;
    public final int action;
    public final long value;

    public RequestStatsEvent(int type, boolean local, int source, int action, long value) {
        this.type = type;
        this.local = local;
        this.source = source;
        this.action = action;
        this.value = value;
    }
}
