package unnamed;

final class SyncRequestHandler implements DownloadRequestHandler {
    private final BrowserTab tab;

    private SyncRequestHandler(BrowserTab tab) {
        this.tab = tab;
    }

    SyncRequestHandler(BrowserTab tab, byte b) {
        this(tab);
    }

    @Override
    public final boolean handleSync(String url, String fileName, String userAgent, long size, String mimeType, String contentDisposition) {
        // Only the url the tab is loading is handled here; any other url returns false.
        if (!url.equals(this.tab.getLoadingUrl())) {
            return false;
        }
        DownloadManager.getInstance();
        // The final true marks the download as synchronous.
        DownloadManager.start(this.tab, url, fileName, userAgent, size, mimeType, contentDisposition, true);
        return true;
    }
}
