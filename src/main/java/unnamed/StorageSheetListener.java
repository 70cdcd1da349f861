package unnamed;

/**
 * Hears the downloads' storage sheets: the warning's manage button where the system can manage
 * storage (StorageWarningSheet), and the storage settings opened from DownloadsStorageManageSheet.
 */
public interface StorageSheetListener {
    void onManageStorage();

    void onOpenStorageSettings();
}
