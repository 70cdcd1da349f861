package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class WindowSizeEvent {
    public final int kind;
    public final long duration;

    public WindowSizeEvent(int kind, long duration) {
        this.kind = kind;
        this.duration = duration;
    }
}
