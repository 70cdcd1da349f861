package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ImageLoadedEvent {
    public final long value;

    public ImageLoadedEvent(long value) {
        this.value = value;
    }
}
