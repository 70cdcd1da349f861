package unnamed;

/**
 * How a news item came to the client, sent back with its events: the feed request id, the
 * item's entry id (articleId), the recommendation details the server gave with it, and the
 * entry's name (its headline), under which a page's cards go together (TheaterCarouselSource).
 */
public final class ArticleRefs {
    public final String requestId;
    public final String articleId;
    public final String moreId;
    public final String hotTopicId;
    public final String category;
    public final String recommendType;
    public final String infraFeedback;
    /** The entry this one was recommended as related to, or null. */
    public final String relatedEntryId;
    /** The entry's name: its headline, as the feed gives it. */
    public final String name;
    /** The page the item is shown on, set by its page view tracker; null until then. */
    public FeedPage pageType;

    public ArticleRefs(String requestId, String articleId, String moreId, String hotTopicId, String category,
            String recommendType, String infraFeedback, String relatedEntryId, String name) {
        this.requestId = requestId;
        this.articleId = articleId;
        this.moreId = moreId;
        this.hotTopicId = hotTopicId;
        this.category = category;
        this.recommendType = recommendType;
        this.infraFeedback = infraFeedback;
        this.relatedEntryId = relatedEntryId;
        this.name = name;
    }
}
