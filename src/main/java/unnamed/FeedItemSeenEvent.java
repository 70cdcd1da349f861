package unnamed;

/**
 * Posted the first time a feed article is seen, with its type.
 */
public final class FeedItemSeenEvent {
    public final String articleType;

    public FeedItemSeenEvent(String articleType) {
        this.articleType = articleType;
    }
}
