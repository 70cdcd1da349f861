package unnamed;

/**
 * Status of a webview download. Values start at 1 and are saved as status - 1, which indexes
 * values().
 */
public final class DownloadStatus {
    public static final int NEW = 1;
    public static final int PENDING = NEW;
    public static final int IN_PROGRESS = 2;
    public static final int RUNNING = IN_PROGRESS;
    public static final int PAUSED = 3;
    public static final int FAILED = 4;
    public static final int COMPLETED = 5;
    public static final int CANCELLED = 6;
    public static final int CANCELED = CANCELLED;
    public static final int REMOVED = 7;
    private static final int[] VALUES = {NEW, IN_PROGRESS, PAUSED, FAILED, COMPLETED, CANCELLED, REMOVED};

    private DownloadStatus() {
    }

    public static int[] values() {
        return VALUES.clone();
    }

    /** New downloads wait as paused; cancelled and removed ones count as failed. */
    public static DownloadState toState(int status) {
        switch (status) {
            case IN_PROGRESS:
                return DownloadState.IN_PROGRESS;
            case COMPLETED:
                return DownloadState.COMPLETED;
            case NEW:
            case PAUSED:
                return DownloadState.PAUSED;
            default:
                return DownloadState.FAILED;
        }
    }
}
