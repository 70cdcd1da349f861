package unnamed;

/**
 * Refresh hook given to ContentFragment.setRefreshable.
 */
public interface Refreshable2 {
    void refresh();
}
