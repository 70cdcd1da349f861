/*
 * Callback for no-compression tasks; an error raises the request's plain score before finishing or
 * retrying.
 */
package unnamed;

final class DirectTaskCallback extends TaskCallback {
    final RequestQueue owner7;

    DirectTaskCallback(RequestQueue owner, QueuedRequest request) {
        super(owner, request);
        owner7 = owner;
    }

    @Override
    public final void handleResult() {
        if (!finished) {
            if (errorCode != 0) {
                ++request.plainScore;
            }
            finishOrRetry();
        }
    }
}
