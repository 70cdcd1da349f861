package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ValueClearEvent {
    public final boolean confirmed;

    public ValueClearEvent(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
