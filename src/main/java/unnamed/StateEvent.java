package unnamed;

/**
 * Posted by a download each time its state changes, with the state it moved to.
 */
public class StateEvent extends DownloadEvent {
    public final DownloadState state;

    public StateEvent(DownloadItem download, DownloadState state) {
        super(download);
        this.state = state;
    }
}
