package unnamed;

/**
 * Posted when the user subscribes to (or leaves) a news category, for example a city from its
 * info dialog.
 */
public final class CategorySubscribedEvent {
    public final NewsSource source;
    public final String categoryId;
    public final boolean subscribed;

    public CategorySubscribedEvent(NewsSource source, String categoryId, boolean subscribed) {
        this.source = source;
        this.categoryId = categoryId;
        this.subscribed = subscribed;
    }
}
