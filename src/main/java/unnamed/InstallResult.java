/*
 * Outcomes posted by InstallState. NO_TIMEOUT may be posted any number of times, the others once
 * per retry.
 */
package unnamed;

public enum InstallResult {
    LIB_DECOMPRESS_FAILED,
    LOC_REQUEST_FAILED,
    NO_TIMEOUT,
    PUSHED_CONTENT_REQUEST_FAILED,
    BLOCKED_NETWORK
}
