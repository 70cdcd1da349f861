package unnamed;

/**
 * How a background job ended: done, failed for good, or to be run again later.
 */
public enum JobResult {
    SUCCESS,
    FAILURE,
    RESCHEDULE
}
