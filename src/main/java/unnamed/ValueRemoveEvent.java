package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ValueRemoveEvent {
    public final boolean confirmed;

    public ValueRemoveEvent(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
