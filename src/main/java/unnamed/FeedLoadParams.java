/*
 * Holds a NewsHosts value and integer flags used to load a feed.
 */
package unnamed;

public class FeedLoadParams {
    public final NewsHosts feedState;
    public final int flags;

    public FeedLoadParams(NewsHosts newsHosts, int i) {
        this.feedState = newsHosts;
        this.flags = i;
    }
}
