/*
 * Receives the delete and remove actions that DownloadAdapter forwards.
 */
package unnamed;

public interface DownloadActionListener {

    void onDelete(DownloadItem item);

    void onRemove(DownloadItem item);
}
