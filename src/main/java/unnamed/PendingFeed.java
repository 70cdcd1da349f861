package unnamed;

/**
 * A news feed position a tab entry is to return to: once the page has loaded to
 * progressThreshold, the feed of source scrolls to target in category categoryId.
 */
public final class PendingFeed {
    public final NewsSource source;
    public final String categoryId;
    public final String target;
    public final float progressThreshold;

    public PendingFeed(NewsSource source, String categoryId, String target, float progressThreshold) {
        this.source = source;
        this.categoryId = categoryId;
        this.target = target;
        this.progressThreshold = progressThreshold;
    }
}
