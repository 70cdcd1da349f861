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
        // Only the url returned by access$5100 is handled here; any other url returns false.
        if (!BrowserTab.access$5100(this.tab).equals(url)) {
            return false;
        }
        DownloadManager.getInstance();
        // The final true marks the download as synchronous.
        DownloadManager.start(this.tab, url, fileName, userAgent, size, mimeType, contentDisposition, true);
        return true;
    }
}
