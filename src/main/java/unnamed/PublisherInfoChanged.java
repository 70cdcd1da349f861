package unnamed;

/**
 * Posted when a feed video stops playing: how long it played, in milliseconds.
 */
public final class PublisherInfoChanged {
    public final long playedMillis;

    public PublisherInfoChanged(long playedMillis) {
        this.playedMillis = playedMillis;
    }
}
