package unnamed;

/** Posted when an article's reaction changes (IGNORE: the reader came back without reacting). */
public final class ItemEvent {
    public final FeedArticle item;

    public ItemEvent(FeedArticle item) {
        this.item = item;
    }
}
