package unnamed;

/**
 * Asks the news page that is showing to open a category of a feed in place.
 */
public final class ArticleOpenEvent {
    public final NewsSource feedType;
    public final String category;
    public final boolean inPlace;

    public ArticleOpenEvent(NewsSource feedType, String category, boolean inPlace) {
        this.feedType = feedType;
        this.category = category;
        this.inPlace = inPlace;
    }
}
