package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class NewsReadyEvent {
    public final boolean loaded;

    public NewsReadyEvent(boolean loaded) {
        this.loaded = loaded;
    }
}
