package unnamed;

/**
 * The menu and popup-animation switches branch on each of these states.
 */
public enum DownloadState {

    IN_PROGRESS,
    PAUSED,
    FAILED,
    COMPLETED

}
