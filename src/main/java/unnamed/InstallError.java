/*
 * Failure kinds that an install step can report, carried by InstallResultEvent.
 */
package unnamed;

public enum InstallError {
    LIB_DECOMPRESS_FAILED,
    LOC_REQUEST_FAILED,
    NO_TIMEOUT,
    PUSHED_CONTENT_REQUEST_FAILED,
    BLOCKED_NETWORK;
}
