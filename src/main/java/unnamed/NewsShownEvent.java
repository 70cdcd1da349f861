package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class NewsShownEvent {
    public final String category;

    public NewsShownEvent(String category) {
        this.category = category;
    }
}
