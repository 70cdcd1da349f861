/*
 * Callback for turbo tasks: an error with the turbo flag marks turbo verified, an error without it
 * raises the turbo score, and success resets consecutiveFailures.
 */
package unnamed;

final class ProxyTaskCallback extends TaskCallback {
    final RequestQueue owner9;

    ProxyTaskCallback(RequestQueue owner, QueuedRequest request) {
        super(owner, request);
        owner9 = owner;
    }

    @Override
    public final void handleResult() {
        if (!finished) {
            if (errorCode != 0) {
                if (turboResult) {
                    owner9.turboVerified = true;
                } else {
                    ++request.turboScore;
                }
            } else {
                owner9.consecutiveFailures = 0;
            }
            finishOrRetry();
        }
    }
}
