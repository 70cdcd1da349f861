package unnamed;

/**
 * A news category as the backend names it (the "category" of a news entry); any field may be
 * null.
 */
public final class NewsCategory implements FeedSourceFactory {
    public final String title;
    public final String id;
    public final String icon;

    public NewsCategory(String title, String id, String icon) {
        this.title = title;
        this.id = id;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
