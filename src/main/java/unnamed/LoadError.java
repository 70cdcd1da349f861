/*
 * Error codes that fetch and decode steps record on a LoadJob.
 */
package unnamed;

public enum LoadError {
    UNKNOWN,
    REJECTED_EXECUTION,
    CONNECT_FAILED,
    COMMUNICATION_ERROR,
    RESPONSE_EMPTY,
    RESPONSE_ERROR,
    DECODE_OOM,
    DECODE_ERROR,
    TIMEOUT
}
