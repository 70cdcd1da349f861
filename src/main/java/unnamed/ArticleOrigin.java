package unnamed;

/**
 * A news article opened from a push: the backend and page to go back to, and the hint shown there
 * with the scroll position (0..1) it points at.
 */
public final class ArticleOrigin implements NavigationOrigin {
    public final NewsSource backend;
    public final String backDest;
    public final String hintText;
    public final float scrollFraction;

    public ArticleOrigin(NewsSource backend, String backDest, String hintText, float scrollFraction) {
        this.backend = backend;
        this.backDest = backDest;
        this.hintText = hintText;
        this.scrollFraction = scrollFraction;
    }
}
