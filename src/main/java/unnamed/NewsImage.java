package unnamed;

/**
 * One image of a news entry's gallery: its type ("normal", "gif" or "mp4"), the still and the
 * animated URL, its size, caption and thumbnail. Strings are null when absent.
 */
public final class NewsImage {
    public final String type;
    public final String normalUrl;
    public final String animatedUrl;
    public final int width;
    public final int height;
    public final String caption;
    public final String thumbnail;

    public NewsImage(String type, String normalUrl, String animatedUrl, int width, int height, String caption,
            String thumbnail) {
        this.type = type;
        this.normalUrl = normalUrl;
        this.animatedUrl = animatedUrl;
        this.width = width;
        this.height = height;
        this.caption = caption;
        this.thumbnail = thumbnail;
    }
}
