package unnamed;

/** A download read back from storage has joined the list. */
public class DownloadRestoredEvent extends DownloadEvent {

    public DownloadRestoredEvent(DownloadItem download) {
        super(download);
    }
}
