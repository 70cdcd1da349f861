package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class GalleryOpenEvent {
    public final String mediaType;

    public GalleryOpenEvent(String mediaType) {
        this.mediaType = mediaType;
    }
}
