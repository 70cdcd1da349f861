/*
 * Keeps the latest after-match events and key string for one match and ties them to a request
 * handle built by the RequestFactory. update renews the handle's deadline on every call, but
 * stores new values and calls refreshState only when either value differs. The loading, complete
 * and failed flags come straight from the handle.
 */
package unnamed;

public final class AfterMatchBasicStatsModel extends ItemObservableBase
        implements LiveStatsListener {
    final RequestHandle liveStats;
    public MatchEvents state;
    public String matchKey;

    /**
     * Starts with no data, so isEmpty stays true until update stores a non-null value.
     */
    AfterMatchBasicStatsModel(RequestFactory requestFactory, String matchKey) {
        liveStats = requestFactory.createRequest(
                new AfterMatchBasicStatsRequest(this, matchKey));
    }

    AfterMatchBasicStatsModel(RequestFactory requestFactory, String matchKey,
                              MatchEvents initialData, String initialStr,
                              long deadline) {
        state = initialData;
        this.matchKey = initialStr;
        liveStats = requestFactory.createTimedRequest(
                new AfterMatchBasicStatsRequest(this, matchKey),
                deadline);
    }

    /**
     * Update state.
     */
    final void update(MatchEvents data, String matchRel,
                                      long deadline) {
        // The deadline is renewed before the equality check, so an unchanged payload still extends
        // the timeout.
        liveStats.setTimeout(deadline);

        if (StringUtils.areEqual(state, data) &&
                StringUtils.areEqual(matchRel, matchKey)) return;

        state = data;
        this.matchKey = matchRel;
        refreshState();
    }

    @Override
    public final boolean isEmpty() {
        // True only while both values are null.
        return matchKey == null && state == null;
    }

    @Override
    public final boolean isLoading() {
        return liveStats.isLoading();
    }

    @Override
    public final boolean isComplete() {
        return liveStats.isComplete();
    }

    @Override
    public final boolean hasFailed() {
        return liveStats.hasFailed();
    }
}
