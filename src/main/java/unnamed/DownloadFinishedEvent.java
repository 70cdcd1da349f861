package unnamed;

/** A download ended: the download, its final state, where it was started from and how long it ran (ms; negative: unknown). */
public final class DownloadFinishedEvent {
    public final DownloadItem download;
    public final DownloadState finalState;
    public final int origin;
    public final long elapsed;

    public DownloadFinishedEvent(DownloadItem download, DownloadState finalState, int origin, long elapsed) {
        this.download = download;
        this.finalState = finalState;
        this.origin = origin;
        this.elapsed = elapsed;
    }
}
