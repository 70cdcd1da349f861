package unnamed;

/**
 * A site's icon as the site list gives it: its size, the original and cached image URLs and
 * whether it is large enough to show. url is the image to load (the cached copy when there is
 * one); an icon without one is not remote, and the site's own URL stands in for it.
 */
public final class Icon {
    public final int width;
    public final int height;
    public final String originalUrl;
    public final String cacheUrl;
    public final boolean isAcceptable;
    public final String url;
    public final boolean isRemote;

    public Icon(int width, int height, String originalUrl, String cacheUrl, boolean isAcceptable) {
        this.width = width;
        this.height = height;
        this.originalUrl = originalUrl;
        this.cacheUrl = cacheUrl;
        this.isAcceptable = isAcceptable;
        this.url = cacheUrl != null ? cacheUrl : originalUrl;
        this.isRemote = url != null;
    }
}
