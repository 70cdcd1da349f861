/*
 * Callback with a single onComplete notification that takes no arguments.
 */
package unnamed;

public interface FeedRefreshListener {

    void onComplete();

}
