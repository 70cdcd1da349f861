package unnamed;

/**
 * Why a download stopped. Stored by ordinal (FailureInfo), so new values go at the end.
 * retryable errors may pass with a fresh request, resettable ones are cleared before a retry,
 * and fatal ones leave nothing to resume from.
 */
public enum DownloadError {
    UNHANDLED_ERROR(false, false, false),
    CONNECTION_DISCONNECTED(true, false, false),
    TIMEOUT(true, false, false),
    UNHANDLED_SERVER_STATUS(true, false, false),
    HTTP_GONE(true, true, true),
    SERVER_GONE(true, true, true),
    HTTP_AUTHENTICATE_FAILED(false, false, false),
    PROXY_AUTHENTICATE_FAILED(false, false, false),
    RANGE_NOT_SATISFIABLE(true, true, true),
    RESTART_NOT_SUPPORTED(false, true, true),
    DOWNLOAD_RESTART(false, false, false),
    REDIRECT(false, false, false),
    INSECURE_REDIRECT(false, false, false),
    CERTIFICATE_ERROR(false, false, false),
    UNEXPECTED_HTML(true, true, true),
    UNSUPPORTED_CONTENT_ENCODING(false, false, true),
    NOT_ENOUGH_SPACE(false, true, false),
    FILE_MISSING(false, true, true),
    PLATFORM_ERROR(false, false, false),
    INTERRUPTED(false, false, false);

    public final boolean retryable;
    public final boolean resettable;
    final boolean fatal;
    /** Nothing here marks a file as harmful; the flag is read by the notifications. */
    public final boolean unsafe = false;
    /** Number sent in statistics. */
    public final int code = ordinal() + 1;

    DownloadError(boolean retryable, boolean resettable, boolean fatal) {
        this.retryable = retryable;
        this.resettable = resettable;
        this.fatal = fatal;
    }

    public static boolean isFatal(DownloadError error) {
        return error != null && error.fatal;
    }

    /** A user's pause (INTERRUPTED) is no failure. */
    public static boolean isFailure(DownloadError error) {
        return error != null && error != INTERRUPTED;
    }

    public static boolean isReportable(DownloadError error) {
        return isFailure(error);
    }
}
