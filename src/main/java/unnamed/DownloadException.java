package unnamed;

/**
 * A transfer failure with its DownloadError.
 */
public class DownloadException extends Exception {
    public final DownloadError reason;

    public DownloadException(DownloadError reason, String message) {
        super(message);
        this.reason = reason;
    }

    public DownloadException(DownloadError reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }
}
