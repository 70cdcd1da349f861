package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class SiteCheckEvent {
    public final String url;
    public final Boolean allowed;

    public SiteCheckEvent(String url, Boolean allowed) {
        this.url = url;
        this.allowed = allowed;
    }
}
