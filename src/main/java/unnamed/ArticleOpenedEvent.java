package unnamed;

/** Posted when a Discover article has been opened. */
public final class ArticleOpenedEvent {
}
