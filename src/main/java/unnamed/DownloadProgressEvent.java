/*
 * Download event that triggers a throttled refresh of the in-progress notification.
 */
package unnamed;

public class DownloadProgressEvent extends DownloadEvent {
    public DownloadProgressEvent(DownloadItem download) {
        super(download);
    }
}
