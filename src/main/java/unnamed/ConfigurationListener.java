package unnamed;

/**
 * Told after a view's configuration changed (GridPagerRecyclerView).
 */
public interface ConfigurationListener {
    void onConfigurationChanged();
}
