/*
 * The four download states; DownloadMenuPresenter and DownloadEventListener switch on them to pick
 * menu items and popup handling.
 */
package unnamed;

public enum DownloadState {

    IN_PROGRESS,
    PAUSED,
    FAILED,
    COMPLETED

}
