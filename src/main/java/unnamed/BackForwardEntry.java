/*
 * Pairs a history entry's url with a fixed numeric id; HistoryConverter creates these.
 */
package unnamed;

public final class BackForwardEntry {
    String url;
    public final int id;

    public BackForwardEntry(String originalUrl, int id) {
        this.url = originalUrl;
        this.id = id;
    }
}
