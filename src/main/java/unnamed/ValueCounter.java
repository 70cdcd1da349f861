package unnamed;

/**
 * Uses that a StatisticsEvent counts, one event a use (StatisticsEvent.of).
 */
public enum ValueCounter {
    /** DownloadsStorageManageSheet was shown. */
    DOWNLOADS_STORAGE_MANAGE_SHEET
}
