package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class TypeEvent {
    public final int kind;

    public TypeEvent(int kind) {
        this.kind = kind;
    }
}
