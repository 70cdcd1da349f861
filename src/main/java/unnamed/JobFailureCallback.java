package unnamed;

/**
 * Callback to report job failures when job service fails to accept a job.
 */
public interface JobFailureCallback {

    /**
     * Called from enqueue when scheduling throws IllegalStateException; callers may pass null.
     */
    void onFailure();
}
