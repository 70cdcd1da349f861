/*
 * Receives new and old vertical scroll positions, which PullToRefreshWebView passes clamped to
 * zero or more.
 */
package unnamed;

public interface VerticalScrollListener {
    void onScrolled(int newY, int oldY);
}
