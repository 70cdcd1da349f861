package unnamed;

/** Posted the first time a feed article is opened (clicked), with its type; the statistics count it. */
public final class GalleryOpenEvent {
    public final String mediaType;

    public GalleryOpenEvent(String mediaType) {
        this.mediaType = mediaType;
    }
}
