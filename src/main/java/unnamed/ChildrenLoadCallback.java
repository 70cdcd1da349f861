package unnamed;

/**
 * Told when a news item's related children have loaded, or failed to load.
 */
public interface ChildrenLoadCallback {
    void onLoaded();
    void onFailed();
}
