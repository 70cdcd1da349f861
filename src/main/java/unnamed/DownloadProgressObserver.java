package unnamed;

/**
 * Told of the downloaded and expected byte counts, and when the counts start over.
 */
public interface DownloadProgressObserver {

    void onProgress(long downloaded, long expectedTotal, boolean unknownSize);

    void reset();

    boolean isPaused();

}
