package unnamed;

/** A load finished: what was loaded and how long it took (ms). */
public final class DownloadDurationEvent {
    public final LoadContentType contentType;
    public final long duration;

    public DownloadDurationEvent(LoadContentType contentType, long duration) {
        this.contentType = contentType;
        this.duration = duration;
    }
}
