package unnamed;

/**
 * Posted when a download has been taken off the download list.
 */
public class CompleteEvent extends DownloadEvent {
    public CompleteEvent(DownloadItem download) {
        super(download);
    }
}
