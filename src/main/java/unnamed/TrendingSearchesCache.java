/*
 * Immutable pairing of a list of trending search strings with the time they were fetched.
 */
package unnamed;

import java.util.List;

final class TrendingSearchesCache {

    public final List<String> searches;
    public final long fetchTime;

    public TrendingSearchesCache(List<String> searches, long fetchTime) {
        this.searches = searches;
        this.fetchTime = fetchTime;
    }
}
