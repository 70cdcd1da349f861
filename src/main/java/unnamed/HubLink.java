package unnamed;

/**
 * One page to put behind an opened tab: its URL and the hub card it came from ("" when none).
 */
public final class HubLink {
    public final String url;
    public final String cardId;

    public HubLink(String url, String cardId) {
        this.url = url;
        this.cardId = cardId;
    }
}
