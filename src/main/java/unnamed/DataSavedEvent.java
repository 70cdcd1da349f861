package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class DataSavedEvent {
    public final long amount;
    public final long bytes;

    public DataSavedEvent(long amount, long bytes) {
        this.amount = amount;
        this.bytes = bytes;
    }
}
