package unnamed;

/**
 * One page to put behind an opened tab: its URL and the title of its history entry (the hub
 * passes the card it came from, "" when none).
 */
public final class HubLink {
    public final String url;
    public final String title;

    public HubLink(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
