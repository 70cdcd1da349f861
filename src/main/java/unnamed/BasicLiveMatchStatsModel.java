/*
 * Observable pair of strings, matchKey and status, for a live match, backed by a request handle
 * from the RequestFactory. update renews the deadline on every call and calls refreshState only
 * when one of the two values changes.
 */
package unnamed;

public final class BasicLiveMatchStatsModel extends ItemObservableBase {
    public final RequestHandle liveStats;
    public String matchKey;
    public String status;

    /**
     * Both strings start null until update stores values.
     */
    BasicLiveMatchStatsModel(RequestFactory requestFactory, String initialKey) {
        liveStats = requestFactory.createRequest(
                new BasicLiveMatchStatsRequest(this, initialKey));
    }

    BasicLiveMatchStatsModel(RequestFactory requestFactory, String matchKey,
                             String matchKey1, String status,
                             long deadline) {
        liveStats = requestFactory.createTimedRequest(
                new BasicLiveMatchStatsRequest(this, matchKey), deadline);
        this.matchKey = matchKey1;
        this.status = status;
        this.matchKey = matchKey1;
    }

    final void update(String innings1, String innings2, long
            expiration) {
        // Renewed before the comparison, so identical values still extend the timeout.
        liveStats.setTimeout(expiration);

        if (StringUtils.areEqual(matchKey, innings1) && StringUtils.areEqual(status, innings2))
            return;

        this.matchKey = innings1;
        status = innings2;
        refreshState();
    }
}
