package unnamed;

/**
 * Starts playing a download from a stored position; watchCount is how often it was watched.
 */
public interface ProgressListener3 {

    void onProgress(DownloadItem item, long currentProgressBytes, int watchCount);

}
