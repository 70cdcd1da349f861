package unnamed;

/**
 * Where a NavigationRequest came from, kept with the request so that the page it opens can lead
 * back there (ArticleOrigin: a news article opened from a push).
 */
public interface NavigationOrigin {
}
