/*
 * Download event on which the notifier drops and rebuilds that download's notification.
 */
package unnamed;

public class DownloadChangedEvent extends DownloadEvent {
    public DownloadChangedEvent(DownloadItem download) {
        super(download);
    }
}
