package unnamed;

/**
 * Asks the main activity to open a news category of a feed, adding the category first when add is set.
 */
public class NewsArticleRequest {
    public final NewsSource feedType;
    public final String category;
    public final boolean add;

    public NewsArticleRequest(NewsSource feedType, String category, boolean add) {
        this.feedType = feedType;
        this.category = category;
        this.add = add;
    }
}
