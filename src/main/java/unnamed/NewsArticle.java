package unnamed;

/**
 * A cricket season of the points table (the store's seasons, by season key): its points table
 * (type, with the rounds' groups), loaded by its own request.
 */
public final class NewsArticle extends ItemObservableBase {
    public final String id;
    public NewsType type;
    final RequestHandle request;

    NewsArticle(RequestFactory requests, String seasonKey) {
        this.id = seasonKey;
        this.request = requests.createRequest(new SeasonRequest(this, seasonKey));
        observeChild(request);
    }

    final void update(NewsType type, long timeout) {
        this.type = type;
        request.setTimeout(timeout);
        refreshState();
    }
}
