package unnamed;

/** What a load or a search count is about: a page, media, or anything else. */
public enum LoadContentType {
    PAGE, MEDIA, OTHER
}
