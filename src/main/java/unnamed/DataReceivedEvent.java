package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class DataReceivedEvent {
    public final long amount;

    public DataReceivedEvent(long amount) {
        this.amount = amount;
    }
}
