package unnamed;

/**
 * Tells an UpdateCallback how a log upload ended: success, or failure and whether the connection
 * itself failed (a retryable failure) rather than the host refusing it.
 */
final class ResponseHandler extends RequestListener {
    private final UpdateCallback callback;

    ResponseHandler(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String body) {
        callback.onResult(true, false);
    }

    @Override
    public final void onHttpFailed(boolean retry, String message) {
        callback.onResult(false, retry);
    }
}
