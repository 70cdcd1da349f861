package unnamed;

/**
 * <p>
 * Summary of the download status.
 */
public enum DownloadStatus2 {
    /**
     * SheetUpdater treats FAILED right after start as an immediate failure.
     */
    IN_PROGRESS,
    PAUSED,
    FAILED,
    COMPLETED
}
