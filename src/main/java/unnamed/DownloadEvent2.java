package unnamed;

/**
 * Event carrying a single download, fixed at construction.
 */
public class DownloadEvent2 {
    public final DownloadItem download;

    public DownloadEvent2(DownloadItem downloadItem) {
        this.download = downloadItem;
    }
}
