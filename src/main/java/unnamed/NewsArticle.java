package unnamed;

/**
 * A cricket season of the points table (store.seasons by season key): its id and its type with
 * the rounds' groups.
 */
public final class NewsArticle extends ItemObservableBase {
    public final String id;
    public NewsType type;

    NewsArticle(String id, NewsType type) {
        this.id = id;
        this.type = type;
    }
}
