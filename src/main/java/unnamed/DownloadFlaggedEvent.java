/*
 * Download event with an automatic flag; on it the notifier forgets the download's notification.
 */
package unnamed;

public class DownloadFlaggedEvent extends DownloadEvent {
    public final boolean automatic;

    public DownloadFlaggedEvent(DownloadItem download, boolean automatic) {
        super(download);
        this.automatic = automatic;
    }
}
