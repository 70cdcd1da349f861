/*
 * Listener for the start, update and completion events of a download.
 */
package unnamed;

public interface DownloadEventCallback {
    void onCompleted();

    void onUpdated();

    void onStarted();
}
