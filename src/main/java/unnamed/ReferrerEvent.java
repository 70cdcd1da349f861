package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ReferrerEvent {
    public final String referrer;
    public final String url;

    public ReferrerEvent(String referrer, String url) {
        this.referrer = referrer;
        this.url = url;
    }
}
