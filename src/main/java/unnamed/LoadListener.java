package unnamed;

/**
 * Get events of load progress
 */
public interface LoadListener {
    /**
     * Progress
     *
     * @param progress amount
     */
    void onProgress(int progress);

    /**
     * Loading finished
     */
    void onLoaded();
}
