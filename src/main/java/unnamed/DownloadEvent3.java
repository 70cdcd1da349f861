package unnamed;

/**
 * Adds no fields, so subscribers tell it apart only by its type.
 */
public class DownloadEvent3 extends DownloadEvent {
    public DownloadEvent3(DownloadItem download) {
        super(download);
    }
}
