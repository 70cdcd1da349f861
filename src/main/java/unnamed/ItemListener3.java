package unnamed;

/**
 * Receives menu actions forwarded by the adapter when set.
 */
public interface ItemListener3 {

    void onDelete(DownloadItem item);

    void onRemove(DownloadItem item);
}
