package unnamed;

/**
 * Writes a download's state where the download keeps it: a download saves itself through its own
 * store (onResumed: ObmlDownload to obml_downloads, WebviewDownload through DownloadManager).
 */
final class ItemStateWriter {
    private final DownloadItem item;

    ItemStateWriter(DownloadItem item) {
        this.item = item;
    }

    void write() {
        item.onResumed();
    }
}
