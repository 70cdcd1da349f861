package unnamed;

/**
 * A cricket season of the points table (the store's seasons, by season key): its points table
 * (standings, with the rounds' groups), loaded by its own request.
 */
public final class NewsArticle extends ItemObservableBase {
    public final String id;
    public NewsType standings;
    final RequestHandle request;

    NewsArticle(RequestFactory requests, String seasonKey) {
        this.id = seasonKey;
        this.request = requests.createRequest(new SeasonRequest(this, seasonKey));
        observeChild(request);
    }

    final void update(NewsType type, long timeout) {
        this.standings = type;
        request.setTimeout(timeout);
        refreshState();
    }
}
