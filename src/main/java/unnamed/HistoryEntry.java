/*
 * Immutable URL and title pair read by CachedHistoryProvider.
 */
package unnamed;

public final class HistoryEntry {
    final String url;
    final String title;

    public HistoryEntry(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
