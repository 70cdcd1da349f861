/*
 * Receives the select and remove choices from DownloadMenuPresenter, plus notice that the menu
 * closed.
 */
package unnamed;

interface DownloadMenuCallback {

    void onDownloadRemoved(DownloadItem download);

    void onDownloadSelected(DownloadItem download);

    void onClosed();

}
