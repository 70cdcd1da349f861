/*
 * Holds the once-only reporting flags shared by all InstallFragment instances. It logs and posts
 * each install result.
 */
package unnamed;

final class InstallState {
    boolean successReported;
    boolean failureReported;

    public void reportResult(InstallResult result) {
        // Only failure results are deduplicated. The first one sets failureReported, and
        // RetryRunnable clears it for the next attempt.
        if (result != InstallResult.NO_TIMEOUT) {
            if (failureReported) {
                return;
            }
            failureReported = true;
        }
        EventBus.post(new ActionRecord(LogKind.ZERO, result.toString()));
        EventBus.post(new InstallStatusEvent(result));
    }
}
