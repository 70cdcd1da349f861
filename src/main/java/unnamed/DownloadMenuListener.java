/*
 * Callbacks that report a download menu closing and its two item actions.
 */
package unnamed;

interface DownloadMenuListener {
    void onClosed();

    void onPrimaryAction(DownloadItem item);

    void onSecondaryAction(DownloadItem item);
}
