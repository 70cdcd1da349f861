package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class GalleryCloseEvent {
    public final String mediaType;

    public GalleryCloseEvent(String mediaType) {
        this.mediaType = mediaType;
    }
}
