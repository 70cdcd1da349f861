package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class LinkSharedEvent {
    public final String title;
    public final String url;

    public LinkSharedEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
