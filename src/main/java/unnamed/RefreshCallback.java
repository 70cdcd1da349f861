package unnamed;

/**
 * Told when the user pulls a list down to refresh it (SwipeRefreshHelper.setRefreshCallback).
 */
public interface RefreshCallback {
    void onPullRefresh();
}
