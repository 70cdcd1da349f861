package unnamed;

/**
 * Answer of a file chooser: whether a file was picked (and allowed) and its path.
 */
public interface RestoreCallback {

    void onPathSelected(boolean granted, String path);

    default void onResult(boolean granted, String path) {
        onPathSelected(granted, path);
    }
}
