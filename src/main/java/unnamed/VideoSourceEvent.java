package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class VideoSourceEvent {
    public final MediaSource source;
    public final int playedCount;

    public VideoSourceEvent(MediaSource source, int playedCount) {
        this.source = source;
        this.playedCount = playedCount;
    }
}
