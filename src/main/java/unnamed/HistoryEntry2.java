package unnamed;

/**
 * Pairs a URL with a fixed id from HistoryConverter.
 */
public final class HistoryEntry2 {
    String url;
    public final int id;

    public HistoryEntry2(String originalUrl, int id) {
        this.url = originalUrl;
        this.id = id;
    }
}
