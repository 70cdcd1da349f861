/*
 * Observable list of matches whose loading, complete and failed states come straight from its
 * single request handle.
 */
package unnamed;

public final class MatchList
        extends SimpleObservableList<MatchInfo>
        implements LiveStatsListener
{
    public final RequestHandle request;

    /**
     * The request wraps a MatchListRequest that points back at this list.
     */
    MatchList(RequestFactory requests) {
        this.request = requests.createRequest(new MatchListRequest(this));
        observeChild(request);
    }

    @Override
    public final boolean isLoading() {
        return request.isLoading();
    }

    @Override
    public final boolean isComplete() {
        return this.request.isComplete();
    }

    @Override
    public final boolean hasFailed() {
        return this.request.hasFailed();
    }
}
