/*
 * Receives the outcome of a feed config load: a parsed config, or failure.
 */
package unnamed;

interface ConfigCallback {
    void onConfigFailed();

    void onConfigLoaded(NewsFeedConfig newsFeedConfig);
}
