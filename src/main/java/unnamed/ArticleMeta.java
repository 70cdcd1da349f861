package unnamed;

/**
 * How a feed card came to the client, sent back with its events: the feed request id, the card's
 * entry id, and the recommendation details the server gave with it.
 */
public final class ArticleMeta {
    public String requestId;
    public String id;
    public final String moreId;
    public final String hotTopic;
    public final String category;
    public final String recommendType;
    public final String infraFeedback;
    public final String feedbackId;
    /** The feed page the card was shown on. */
    public FeedPage pageType;

    public ArticleMeta(String requestId, String id, String moreId, String hotTopic, String category,
            String recommendType, String infraFeedback, String feedbackId) {
        this.requestId = requestId;
        this.id = id;
        this.moreId = moreId;
        this.hotTopic = hotTopic;
        this.category = category;
        this.recommendType = recommendType;
        this.infraFeedback = infraFeedback;
        this.feedbackId = feedbackId;
    }
}
