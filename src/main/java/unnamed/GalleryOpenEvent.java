package unnamed;

/**
 * Posted the first time a feed article is opened (clicked), with its type; the statistics count it,
 * and as a StringHolderA the Appboy event listener records the opened article.
 */
public final class GalleryOpenEvent extends StringHolderA {
    public final String mediaType;

    public GalleryOpenEvent(String mediaType) {
        super(mediaType);
        this.mediaType = mediaType;
    }
}
