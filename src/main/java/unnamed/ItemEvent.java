package unnamed;

/** Posted when an article's reaction changes (IGNORE: the reader came back without reacting). */
public final class ItemEvent {
    public final NewsArticle2 item;

    public ItemEvent(NewsArticle2 item) {
        this.item = item;
    }
}
