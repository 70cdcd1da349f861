package unnamed;

/** Asks for a download's file to be handed to the media scanner, for the given reason. */
public class MediaScanRequest extends DownloadEvent {
    public final MediaScanReason reason;

    public MediaScanRequest(DownloadItem download, MediaScanReason reason) {
        super(download);
        this.reason = reason;
    }
}
