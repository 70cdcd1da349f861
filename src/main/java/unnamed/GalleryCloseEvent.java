package unnamed;

/** Posted the first time a feed article is seen, with its type; the statistics count it. */
public final class GalleryCloseEvent {
    public final String mediaType;

    public GalleryCloseEvent(String mediaType) {
        this.mediaType = mediaType;
    }
}
