package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class NewsOpenedEvent {
    public final String category;

    public NewsOpenedEvent(String category) {
        this.category = category;
    }
}
