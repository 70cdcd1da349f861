package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ValueCounterEvent {
    public final int type;
    public final long value;

    public ValueCounterEvent(int type, long value) {
        this.type = type;
        this.value = value;
    }
}
