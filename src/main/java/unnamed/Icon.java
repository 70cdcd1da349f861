package unnamed;

/**
 * A site icon: its size, where it came from, its cached copy (null without one) and whether it is
 * large enough to show.
 */
public final class Icon {
    public final int width;
    public final int height;
    public final String originalUrl;
    public final String cacheUrl;
    public final boolean isAcceptable;

    public Icon(int width, int height, String originalUrl, String cacheUrl, boolean isAcceptable) {
        this.width = width;
        this.height = height;
        this.originalUrl = originalUrl;
        this.cacheUrl = cacheUrl;
        this.isAcceptable = isAcceptable;
    }
}
