package unnamed;

/**
 * One navigation of a WebView page (URL and navigation id), posted once with its load figures when
 * the page has loaded.
 */
public final class PageLoadReport {
    public final String requestedUrl;
    public final int navigationId;
    public String url;
    public CompressionMode mode;
    public String proxyId;
    public long startMillis;
    public long responseMillis;
    public long loadMillis;
    public String error;
    /** The proxy's id of the loaded page (PageIdEvent), null until it tells. */
    public String pageId;

    PageLoadReport(String requestedUrl, int navigationId) {
        this.requestedUrl = requestedUrl;
        this.navigationId = navigationId;
    }

    /** Fills in the figures (-1 for an unknown time) and posts this report. */
    void report(String url, CompressionMode mode, String proxyId, long startMillis, long responseMillis,
            long loadMillis, String error) {
        this.url = url;
        this.mode = mode;
        this.proxyId = proxyId;
        this.startMillis = startMillis;
        this.responseMillis = responseMillis;
        this.loadMillis = loadMillis;
        this.error = error;
        EventBus.post(this);
    }
}
