/*
 * Event carrying one download, set when it is constructed.
 */
package unnamed;

public class DownloadNotificationDismissedEvent {
    public final DownloadItem download;

    public DownloadNotificationDismissedEvent(DownloadItem downloadItem) {
        this.download = downloadItem;
    }
}
