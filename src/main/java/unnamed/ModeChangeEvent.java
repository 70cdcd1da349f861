package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ModeChangeEvent {
    public final int type;

    public ModeChangeEvent(int type) {
        this.type = type;
    }
}
