package unnamed;

/**
 * Receives menu actions forwarded by the adapter when set.
 */
public interface ItemListener3 {

    void onItemAdded(DownloadItem item);

    void onItemRemoved(DownloadItem item);
}
